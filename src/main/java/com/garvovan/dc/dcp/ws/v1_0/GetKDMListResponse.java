package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service is sent to GetKDMListResponse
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
 *         &lt;element name="kdmList" type="ArrayOfKdmId"/>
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
    propOrder = {"kdmList"})
@XmlRootElement(name = "GetKDMListResponse")
public class GetKDMListResponse {

  // Required by the schema. Null is accepted by the setter but must be replaced before
  // marshalling. An unmarshalled response holds null here only when the XML had no kdmList.
  @XmlElement(required = true)
  protected ArrayOfKdmId kdmList;

  /**
   * Gets the value of the kdmList property.
   *
   * @return possible object is {@link ArrayOfKdmId }
   */
  public ArrayOfKdmId getKdmList() {
    return kdmList;
  }

  /**
   * Sets the value of the kdmList property.
   *
   * @param value allowed object is {@link ArrayOfKdmId }
   */
  public void setKdmList(ArrayOfKdmId value) {
    this.kdmList = value;
  }
}
