package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     This type is used to provide the status of the hardware, 
 *     the security manager.
 * 	
 * 
 * <p>Java class for OverviewStatusInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OverviewStatusInfo", propOrder = {
    "hardware",
    "securityManager",
    "mediablockType",
    "rebootRequired"
})
public class OverviewStatusInfo {

    // hardware and securityManager are required in the schema but start null and accept null
    // through their setters.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo hardware;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo securityManager;
    // Optional, so this is null when absent. The element is named mediablockType with a lower-case
    // b, while the enum type is MediaBlockType.
    @XmlSchemaType(name = "token")
    protected MediaBlockType mediablockType;
    // Primitive boolean, so a response without rebootRequired reads as false, the same as an
    // explicit false.
    protected boolean rebootRequired;

    /**
     * Gets the value of the hardware property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getHardware() {
        return hardware;
    }

    /**
     * Sets the value of the hardware property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setHardware(WorkingStatusInfo value) {
        this.hardware = value;
    }

    /**
     * Gets the value of the securityManager property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getSecurityManager() {
        return securityManager;
    }

    /**
     * Sets the value of the securityManager property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setSecurityManager(WorkingStatusInfo value) {
        this.securityManager = value;
    }

    /**
     * Gets the value of the mediablockType property.
     * 
     * @return
     *     possible object is
     *     {@link MediaBlockType }
     *     
     */
    public MediaBlockType getMediablockType() {
        // Null means no mediablockType element was present. UNKNOWN is a distinct value that must
        // arrive as the text "Unknown".
        return mediablockType;
    }

    /**
     * Sets the value of the mediablockType property.
     * 
     * @param value
     *     allowed object is
     *     {@link MediaBlockType }
     *     
     */
    public void setMediablockType(MediaBlockType value) {
        this.mediablockType = value;
    }

    /**
     * Gets the value of the rebootRequired property.
     * 
     */
    public boolean isRebootRequired() {
        return rebootRequired;
    }

    /**
     * Sets the value of the rebootRequired property.
     * 
     */
    public void setRebootRequired(boolean value) {
        this.rebootRequired = value;
    }

}
