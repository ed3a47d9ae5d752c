package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent;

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
    "eventMessage"
})
@XmlRootElement(name = "GetIngestTaskEventMessageResponse")
public class GetIngestTaskEventMessageResponse {

    // The whole event is carried in one element. If it is absent on unmarshal, this stays null
    // instead of raising an error.
    @XmlElement(required = true)
    protected IngestTaskEvent eventMessage;

    /**
     * Gets the value of the eventMessage property.
     * 
     * @return
     *     possible object is
     *     {@link IngestTaskEvent }
     *     
     */
    public IngestTaskEvent getEventMessage() {
        return eventMessage;
    }

    /**
     * Sets the value of the eventMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link IngestTaskEvent }
     *     
     */
    public void setEventMessage(IngestTaskEvent value) {
        // Keeps the given reference; no copy.
        this.eventMessage = value;
    }

}
