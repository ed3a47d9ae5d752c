package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * There are seven elements in this order. The first three repeat IngestTask's fields instead of
 * inheriting them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTaskFullInfo", propOrder = {
    "taskId",
    "eventCount",
    "state",
    "taskParameters",
    "taskProperties",
    "taskInfos",
    "taskStatus"
})
public class IngestTaskFullInfo {

    // Primitives are always written, even at 0. A missing element leaves them at 0 when reading.
    protected long taskId;
    protected int eventCount;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected IngestTaskStateInfo state;
    // None of the four nested parts is created here. Each getter returns null until it is set or
    // read from XML.
    @XmlElement(required = true)
    protected IngestTaskParameters taskParameters;
    @XmlElement(required = true)
    protected IngestTaskProperties taskProperties;
    @XmlElement(required = true)
    protected IngestTaskInfos taskInfos;
    // required only affects the schema. A null part is dropped on output rather than causing an
    // error.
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
     * Gets the value of the eventCount property.
     * 
     */
    public int getEventCount() {
        return eventCount;
    }

    /**
     * Sets the value of the eventCount property.
     * 
     */
    public void setEventCount(int value) {
        this.eventCount = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskStateInfo }
     *     
     */
    public IngestTaskStateInfo getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskStateInfo }
     *     
     */
    public void setState(IngestTaskStateInfo value) {
        // Stores the value as given. null removes the state element from the output.
        this.state = value;
    }

    /**
     * Gets the value of the taskParameters property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskParameters }
     *     
     */
    public IngestTaskParameters getTaskParameters() {
        return taskParameters;
    }

    /**
     * Sets the value of the taskParameters property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskParameters }
     *     
     */
    public void setTaskParameters(IngestTaskParameters value) {
        this.taskParameters = value;
    }

    /**
     * Gets the value of the taskProperties property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskProperties }
     *     
     */
    public IngestTaskProperties getTaskProperties() {
        return taskProperties;
    }

    /**
     * Sets the value of the taskProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskProperties }
     *     
     */
    public void setTaskProperties(IngestTaskProperties value) {
        this.taskProperties = value;
    }

    /**
     * Gets the value of the taskInfos property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskInfos }
     *     
     */
    public IngestTaskInfos getTaskInfos() {
        return taskInfos;
    }

    /**
     * Sets the value of the taskInfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskInfos }
     *     
     */
    public void setTaskInfos(IngestTaskInfos value) {
        // The nested object is stored by reference, so later changes to it appear in this object's
        // output.
        this.taskInfos = value;
    }

    /**
     * Gets the value of the taskStatus property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskStatus }
     *     
     */
    public IngestTaskStatus getTaskStatus() {
        return taskStatus;
    }

    /**
     * Sets the value of the taskStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskStatus }
     *     
     */
    public void setTaskStatus(IngestTaskStatus value) {
        this.taskStatus = value;
    }

}
