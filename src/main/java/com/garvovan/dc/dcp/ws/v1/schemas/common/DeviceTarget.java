package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeviceTarget complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceTarget", propOrder = {"devmgr"})
public class DeviceTarget {

    // This element is not marked required, so a null devmgr is omitted on output. Callers must
    // null-check getDevmgr().
    protected DeviceManagerTarget devmgr;

    /**
     * Gets the value of the devmgr property.
     * 
     * @return
     *     possible object is
     *     {@link DeviceManagerTarget }
     *     
     */
    public DeviceManagerTarget getDevmgr() {
        return devmgr;
    }

    /**
     * Sets the value of the devmgr property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceManagerTarget }
     *     
     */
    public void setDevmgr(DeviceManagerTarget value) {
        this.devmgr = value;
    }

}
