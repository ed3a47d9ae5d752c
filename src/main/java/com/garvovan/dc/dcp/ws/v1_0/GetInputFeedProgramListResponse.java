package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfPatElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service Response to GetInputFeedProgramList.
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
 *         &lt;element name="patList" type="ArrayOfPatElement"/>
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
    propOrder = {"patList"})
@XmlRootElement(name = "GetInputFeedProgramListResponse")
public class GetInputFeedProgramListResponse {

  // Required by the schema. The setter accepts null, so callers must set a non-null
  // ArrayOfPatElement before marshalling. After unmarshal it is null only if the XML lacked the
  // patList element.
  @XmlElement(required = true)
  protected ArrayOfPatElement patList;

  /**
   * Gets the value of the patList property.
   *
   * @return possible object is {@link ArrayOfPatElement }
   */
  public ArrayOfPatElement getPatList() {
    return patList;
  }

  /**
   * Sets the value of the patList property.
   *
   * @param value allowed object is {@link ArrayOfPatElement }
   */
  public void setPatList(ArrayOfPatElement value) {
    this.patList = value;
  }
}
