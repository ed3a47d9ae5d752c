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
    "isMuted"
})
@XmlRootElement(name = "getMuteResponse")
public class GetMuteResponse {

    protected boolean isMuted;

    /**
     * Gets the value of the isMuted property.
     * 
     */
    public boolean isIsMuted() {
        return isMuted;
    }

    /**
     * Sets the value of the isMuted property.
     * 
     */
    public void setIsMuted(boolean value) {
        this.isMuted = value;
    }

}
