package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Service response to GetLoadingStatus.
 *
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="progress" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="stage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "",
    propOrder = {
      "progress",
      "stage",
      "errorCode"
    })
@XmlRootElement(name = "GetLoadingStatusResponse")
public class GetLoadingStatusResponse {

  // Plain xs:int with no range restriction in the schema. Being a primitive, it reads as 0 if the
  // element is missing.
  protected int progress;

  // Required xs:string with no adapter, so whitespace is kept exactly as received. It must be
  // non-null before marshalling.
  @XmlElement(required = true)
  protected String stage;

  // xs:unsignedInt widened to long to fit 0 to 4294967295. The setter accepts any long, and a
  // missing element reads as 0, the same as an explicit 0.
  @XmlSchemaType(name = "unsignedInt")
  protected long errorCode;

  /**
   * Gets the value of the progress property.
   *
   */
  public int getProgress() {
    return progress;
  }

  /**
   * Sets the value of the progress property.
   *
   */
  public void setProgress(int value) {
    this.progress = value;
  }

  /**
   * Gets the value of the stage property.
   *
   * @return possible object is {@link String }
   */
  public String getStage() {
    return stage;
  }

  /**
   * Sets the value of the stage property.
   *
   * @param value allowed object is {@link String }
   */
  public void setStage(String value) {
    this.stage = value;
  }

  /**
   * Gets the value of the errorCode property.
   *
   */
  public long getErrorCode() {
    return errorCode;
  }

  /**
   * Sets the value of the errorCode property.
   *
   */
  public void setErrorCode(long value) {
    this.errorCode = value;
  }
}
