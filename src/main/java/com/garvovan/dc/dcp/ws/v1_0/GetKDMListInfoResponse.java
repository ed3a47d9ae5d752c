package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service response to GetKDMListInfo.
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
 *         &lt;element name="kdmList" type="ArrayOfKdmInfo"/>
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
@XmlRootElement(name = "GetKDMListInfoResponse")
public class GetKDMListInfoResponse {

  // Required element, so callers must set a non-null ArrayOfKdmInfo before marshalling; the setter
  // does not enforce this. After unmarshal it is null only when the kdmList element was absent.
  @XmlElement(required = true)
  protected ArrayOfKdmInfo kdmList;

  /**
   * Gets the value of the kdmList property.
   *
   * @return possible object is {@link ArrayOfKdmInfo }
   */
  public ArrayOfKdmInfo getKdmList() {
    return kdmList;
  }

  /**
   * Sets the value of the kdmList property.
   *
   * @param value allowed object is {@link ArrayOfKdmInfo }
   */
  public void setKdmList(ArrayOfKdmInfo value) {
    this.kdmList = value;
  }
}
