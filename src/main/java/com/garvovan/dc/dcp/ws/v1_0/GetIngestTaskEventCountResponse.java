package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "eventCount"
})
@XmlRootElement(name = "GetIngestTaskEventCountResponse")
public class GetIngestTaskEventCountResponse {

    // A primitive int is always marshalled and reads as 0 when the element is missing, so an
    // absent count looks like zero events.
    protected int eventCount;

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

}
