package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.ArrayOfInputFeedInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service response to GetInputFeedList.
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
 *         &lt;element name="inputFeedList" type="ArrayOfInputFeedInfo"/>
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
    propOrder = {"inputFeedList"})
@XmlRootElement(name = "GetInputFeedListResponse")
public class GetInputFeedListResponse {

  // Required by the schema, so callers must set a wrapper object rather than null before
  // marshalling. The setter does not check this. Readers see null only if the incoming XML lacked
  // the element.
  @XmlElement(required = true)
  protected ArrayOfInputFeedInfo inputFeedList;

  /**
   * Gets the value of the inputFeedList property.
   *
   * @return possible object is {@link ArrayOfInputFeedInfo }
   */
  public ArrayOfInputFeedInfo getInputFeedList() {
    return inputFeedList;
  }

  /**
   * Sets the value of the inputFeedList property.
   *
   * @param value allowed object is {@link ArrayOfInputFeedInfo }
   */
  public void setInputFeedList(ArrayOfInputFeedInfo value) {
    this.inputFeedList = value;
  }
}
