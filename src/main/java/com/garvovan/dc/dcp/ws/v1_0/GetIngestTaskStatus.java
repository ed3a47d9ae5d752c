package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Service request is used to GetIngestTaskStatus.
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
 *         &lt;element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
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
      "taskId"
    })
@XmlRootElement(name = "GetIngestTaskStatus")
public class GetIngestTaskStatus {

  // Required by the schema and typed xs:token. On unmarshal the adapter trims the ends and
  // collapses inner whitespace runs to one space, so "  ab  c " arrives as "ab c". A value passed
  // to the setter is written unchanged.
  @XmlElement(required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "token")
  protected String sessionId;

  // This is a primitive, so a missing taskId element leaves 0, which cannot be told apart from an
  // explicit 0.
  protected long taskId;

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
   * Gets the value of the taskId property.
   *
   */
  public long getTaskId() {
    return taskId;
  }

  /**
   * Sets the value of the taskId property.
   *
   */
  public void setTaskId(long value) {
    this.taskId = value;
  }
}
