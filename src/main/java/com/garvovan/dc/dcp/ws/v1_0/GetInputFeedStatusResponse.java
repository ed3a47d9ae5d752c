package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.InputFeedStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service Response to GetInputFeedStatus.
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
 *         &lt;element name="feedStatus" type="InputFeedStatus"/>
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
    propOrder = {"feedStatus"})
@XmlRootElement(name = "GetInputFeedStatusResponse")
public class GetInputFeedStatusResponse {

  // This is the sole, required element of the response. The setter takes null without complaint,
  // so it must be filled before marshalling. An unmarshalled instance has null here only when
  // feedStatus was absent.
  @XmlElement(required = true)
  protected InputFeedStatus feedStatus;

  /**
   * Gets the value of the feedStatus property.
   *
   * @return possible object is {@link InputFeedStatus }
   */
  public InputFeedStatus getFeedStatus() {
    return feedStatus;
  }

  /**
   * Sets the value of the feedStatus property.
   *
   * @param value allowed object is {@link InputFeedStatus }
   */
  public void setFeedStatus(InputFeedStatus value) {
    this.feedStatus = value;
  }
}
