package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service response to GetKDMInfo.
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
 *         &lt;element name="kdmInfo" type="KDMInfo"/>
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
    propOrder = {"kdmInfo"})
@XmlRootElement(name = "GetKDMInfoResponse")
public class GetKDMInfoResponse {

  // This is the single required element. The setter accepts null, so it must be set before
  // marshalling. An unmarshalled response holds null here only if kdmInfo was missing from the
  // XML.
  @XmlElement(required = true)
  protected KDMInfo kdmInfo;

  /**
   * Gets the value of the kdmInfo property.
   *
   * @return possible object is {@link KDMInfo }
   */
  public KDMInfo getKdmInfo() {
    return kdmInfo;
  }

  /**
   * Sets the value of the kdmInfo property.
   *
   * @param value allowed object is {@link KDMInfo }
   */
  public void setKdmInfo(KDMInfo value) {
    this.kdmInfo = value;
  }
}
