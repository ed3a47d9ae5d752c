package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Service request is used to GetKDMInfo.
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
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="target" type="DeviceTarget" minOccurs="0"/>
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
      "sessionId",
      "kdmId",
      "target"
    })
@XmlRootElement(name = "GetKDMInfo")
public class GetKDMInfo {

  // Required xs:token. On unmarshal, leading and trailing whitespace is dropped and inner runs
  // shrink to one space. Setter input is marshalled unchanged.
  @XmlElement(required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String sessionId;

  // Required xs:anyURI held as a String, with no URI validation or adapter applied. Leaving it
  // null before marshalling yields a request the schema rejects.
  @XmlElement(required = true)
  @XmlSchemaType(name = "anyURI")
  protected String kdmId;

  // Optional (minOccurs 0). Null means no target element is sent. When present it follows kdmId in
  // the element order fixed by propOrder.
  protected DeviceTarget target;

  /**
   * Gets the value of the sessionId property.
   *
   * @return possible object is {@link String }
   */
  public String getSessionId() {
    return sessionId;
  }

  /**
   * Sets the value of the sessionId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setSessionId(String value) {
    this.sessionId = value;
  }

  /**
   * Gets the value of the kdmId property.
   *
   * @return possible object is {@link String }
   */
  public String getKdmId() {
    return kdmId;
  }

  /**
   * Sets the value of the kdmId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setKdmId(String value) {
    this.kdmId = value;
  }

  /**
   * Gets the value of the target property.
   *
   * @return possible object is {@link DeviceTarget }
   */
  public DeviceTarget getTarget() {
    return target;
  }

  /**
   * Sets the value of the target property.
   *
   * @param value allowed object is {@link DeviceTarget }
   */
  public void setTarget(DeviceTarget value) {
    this.target = value;
  }
}
