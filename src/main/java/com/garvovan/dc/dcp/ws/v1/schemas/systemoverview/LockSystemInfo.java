package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to setup a lock or not
 * 
 * 	
 * 
 * <p>Java class for LockSystemInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LockSystemInfo", propOrder = {
    "lock"
})
public class LockSystemInfo {

    // Primitive boolean: a missing element reads as false, and the value is always written on
    // output.
    protected boolean lock;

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

}
