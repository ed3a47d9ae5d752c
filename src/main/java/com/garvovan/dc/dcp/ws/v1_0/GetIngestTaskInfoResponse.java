package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;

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
    "taskId",
    "taskParameters",
    "taskProperties",
    "taskInfos"
})
@XmlRootElement(name = "GetIngestTaskInfoResponse")
public class GetIngestTaskInfoResponse {

    // This primitive long comes first in propOrder. It is always written, even if never set, and
    // absent input reads as 0.
    protected long taskId;
    // The three object fields follow taskId in propOrder order. Each is required only for the
    // schema and may be null after unmarshal.
    @XmlElement(required = true)
    protected IngestTaskParameters taskParameters;
    @XmlElement(required = true)
    protected IngestTaskProperties taskProperties;
    @XmlElement(required = true)
    protected IngestTaskInfos taskInfos;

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
        // Stores the reference as given; the other two setters behave the same way.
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
        this.taskInfos = value;
    }

}
