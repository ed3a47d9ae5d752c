package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the current chase status.
 * 	
 * 
 * <p>Java class for ChaseInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChaseInfo", propOrder = {
    "active",
    "status",
    "ref",
    "lock",
    "connected",
    "sync",
    "hosts"
})
public class ChaseInfo {

    // active is primitive, so a missing element reads as false. propOrder lists all seven fields
    // in XML order, and a new field needs an entry there.
    protected boolean active;
    // status, connected and sync are optional. Each stays null when its element is absent and is
    // left out on output when null.
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;
    // ref and lock are required in the schema but may still be null in Java. Their XML text must
    // match one of the enum values exactly.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ChaseRefInfo ref;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ChaseLockInfo lock;
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo connected;
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo sync;
    // A single free-form string. Nothing here splits or validates it.
    protected String hosts;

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
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getStatus() {
        // Returns null when the status element was absent.
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setStatus(WorkingStatusInfo value) {
        this.status = value;
    }

    /**
     * Gets the value of the ref property.
     * 
     * @return
     *     possible object is
     *     {@link ChaseRefInfo }
     *     
     */
    public ChaseRefInfo getRef() {
        return ref;
    }

    /**
     * Sets the value of the ref property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChaseRefInfo }
     *     
     */
    public void setRef(ChaseRefInfo value) {
        this.ref = value;
    }

    /**
     * Gets the value of the lock property.
     * 
     * @return
     *     possible object is
     *     {@link ChaseLockInfo }
     *     
     */
    public ChaseLockInfo getLock() {
        return lock;
    }

    /**
     * Sets the value of the lock property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChaseLockInfo }
     *     
     */
    public void setLock(ChaseLockInfo value) {
        this.lock = value;
    }

    /**
     * Gets the value of the connected property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getConnected() {
        return connected;
    }

    /**
     * Sets the value of the connected property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setConnected(WorkingStatusInfo value) {
        this.connected = value;
    }

    /**
     * Gets the value of the sync property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getSync() {
        return sync;
    }

    /**
     * Sets the value of the sync property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setSync(WorkingStatusInfo value) {
        this.sync = value;
    }

    /**
     * Gets the value of the hosts property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHosts() {
        return hosts;
    }

    /**
     * Sets the value of the hosts property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHosts(String value) {
        this.hosts = value;
    }

}
