package com.zalsalin.cp.ws.smi.v1_0;

import java.math.BigInteger;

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
    "gain"
})
@XmlRootElement(name = "setGainRequest")
public class SetGainRequest {

    @XmlElement(required = true)
    protected BigInteger gain;

    /**
     * Gets the value of the gain property.
     * 
     */
    public BigInteger getGain() {
        return gain;
    }

    /**
     * Sets the value of the gain property.
     * 
     */
    public void setGain(BigInteger value) {
        this.gain = value;
    }

}
