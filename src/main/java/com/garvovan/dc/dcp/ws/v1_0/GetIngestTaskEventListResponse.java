package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskEvent;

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
    "eventList"
})
@XmlRootElement(name = "GetIngestTaskEventListResponse")
public class GetIngestTaskEventListResponse {

    // Required only for the schema; unmarshal leaves null if the element is missing.
    @XmlElement(required = true)
    protected ArrayOfIngestTaskEvent eventList;

    /**
     * Gets the value of the eventList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfIngestTaskEvent }
     *     
     */
    public ArrayOfIngestTaskEvent getEventList() {
        return eventList;
    }

    /**
     * Sets the value of the eventList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfIngestTaskEvent }
     *     
     */
    public void setEventList(ArrayOfIngestTaskEvent value) {
        // Stores the caller's object directly; no copy is taken.
        this.eventList = value;
    }

}
