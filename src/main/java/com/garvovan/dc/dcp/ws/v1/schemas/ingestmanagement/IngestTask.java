package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The first three elements match IngestTaskFullInfo name for name and in order, but the two
 * classes share no type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTask", propOrder = {
    "taskId",
    "eventCount",
    "state"
})
public class IngestTask {

    // Primitive fields are always written, even when they hold 0. They read back as 0 when the
    // element is absent from the input.
    protected long taskId;
    protected int eventCount;
    // required only shapes the schema, and a null state is left out of the XML on output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected IngestTaskStateInfo state;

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
        this.state = value;
    }

}
