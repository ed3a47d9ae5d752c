package com.zalsalin.cp.ws.smi.v1_0;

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
    "shouldBeMuted"
})
@XmlRootElement(name = "setMuteRequest")
public class SetMuteRequest {

    protected boolean shouldBeMuted;

    /**
     * Gets the value of the shouldBeMuted property.
     * 
     */
    public boolean isShouldBeMuted() {
        return shouldBeMuted;
    }

    /**
     * Sets the value of the shouldBeMuted property.
     * 
     */
    public void setShouldBeMuted(boolean value) {
        this.shouldBeMuted = value;
    }

}
