package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the current live status.
 * 	
 * 
 * <p>Java class for LiveInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LiveInfo", propOrder = {
    "active",
    "lock",
    "status"
})
public class LiveInfo {

    // active and lock are primitive, so absent elements read as false. status is optional and
    // stays null when absent.
    protected boolean active;
    protected boolean lock;
    // The status text must match a LiveStatusInfo value exactly, such as "Running".
    @XmlSchemaType(name = "token")
    protected LiveStatusInfo status;

    /**
     * Gets the value of the active property.
     * 
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Sets the value of the active property.
     * 
     */
    public void setActive(boolean value) {
        this.active = value;
    }

    /**
     * Gets the value of the lock property.
     * 
     */
    public boolean isLock() {
        return lock;
    }

    /**
     * Sets the value of the lock property.
     * 
     */
    public void setLock(boolean value) {
        this.lock = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link LiveStatusInfo }
     *     
     */
    public LiveStatusInfo getStatus() {
        // Null means no status element. UNKNOWN is a separate value that arrives explicitly.
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link LiveStatusInfo }
     *     
     */
    public void setStatus(LiveStatusInfo value) {
        this.status = value;
    }

}
