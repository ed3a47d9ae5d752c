package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Service response to GetIngestTaskStatus.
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
 *         &lt;element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="taskStatus" type="IngestTaskStatus"/>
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
      "taskId",
      "taskStatus"
    })
@XmlRootElement(name = "GetIngestTaskStatusResponse")
public class GetIngestTaskStatusResponse {

  // Marshalled before taskStatus, as propOrder fixes. Being a primitive it is always written, and
  // it reads back as 0 when the element is missing.
  protected long taskId;

  // Required by the schema, but the setter accepts null. Callers must set it before marshalling.
  // After unmarshal it is null only when the XML lacked taskStatus.
  @XmlElement(required = true)
  protected IngestTaskStatus taskStatus;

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

  /**
   * Gets the value of the taskStatus property.
   *
   * @return possible object is {@link IngestTaskStatus }
   */
  public IngestTaskStatus getTaskStatus() {
    return taskStatus;
  }

  /**
   * Sets the value of the taskStatus property.
   *
   * @param value allowed object is {@link IngestTaskStatus }
   */
  public void setTaskStatus(IngestTaskStatus value) {
    this.taskStatus = value;
  }
}
