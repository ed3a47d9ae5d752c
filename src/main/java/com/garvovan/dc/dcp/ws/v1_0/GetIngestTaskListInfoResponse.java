package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskFullInfo;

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
@XmlRootElement(name = "GetIngestTaskListInfoResponse")
public class GetIngestTaskListInfoResponse {

    // The element name taskList comes from the field name. A missing element leaves null rather
    // than failing unmarshal.
    @XmlElement(required = true)
    protected ArrayOfIngestTaskFullInfo taskList;

    /**
     * Gets the value of the taskList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfIngestTaskFullInfo }
     *     
     */
    public ArrayOfIngestTaskFullInfo getTaskList() {
        return taskList;
    }

    /**
     * Sets the value of the taskList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfIngestTaskFullInfo }
     *     
     */
    public void setTaskList(ArrayOfIngestTaskFullInfo value) {
        // Keeps the caller's reference; no copy.
        this.taskList = value;
    }

}
