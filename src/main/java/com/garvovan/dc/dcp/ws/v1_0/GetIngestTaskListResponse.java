package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTask;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taskList"
})
@XmlRootElement(name = "GetIngestTaskListResponse")
public class GetIngestTaskListResponse {

    // Same element name as the list-info reply but a different type. Missing input leaves null.
    @XmlElement(required = true)
    protected ArrayOfIngestTask taskList;

    /**
     * Gets the value of the taskList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfIngestTask }
     *     
     */
    public ArrayOfIngestTask getTaskList() {
        return taskList;
    }

    /**
     * Sets the value of the taskList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfIngestTask }
     *     
     */
    public void setTaskList(ArrayOfIngestTask value) {
        // Stores the reference as given.
        this.taskList = value;
    }

}
