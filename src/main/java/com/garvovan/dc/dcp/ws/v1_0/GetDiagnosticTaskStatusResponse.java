package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.DiagnosticTaskStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The root element name is lowercase getDiagnosticTaskStatusResponse; children are written taskId,
 * status, progress in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taskId",
    "status",
    "progress"
})
@XmlRootElement(name = "getDiagnosticTaskStatusResponse")
public class GetDiagnosticTaskStatusResponse {

    // A primitive int is always written; an absent element reads back as 0.
    protected int taskId;
    // A null status is omitted on output; required is checked only by the schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DiagnosticTaskStatus status;
    // Always written as a number; nothing here limits its range, and a missing element reads as 0.
    protected int progress;

    /**
     * Gets the value of the taskId property.
     * 
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     * 
     */
    public void setTaskId(int value) {
        this.taskId = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link DiagnosticTaskStatus }
     *     
     */
    public DiagnosticTaskStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiagnosticTaskStatus }
     *     
     */
    public void setStatus(DiagnosticTaskStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the progress property.
     * 
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the value of the progress property.
     * 
     */
    public void setProgress(int value) {
        this.progress = value;
    }

}
