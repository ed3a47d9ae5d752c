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
    "output"
})
@XmlRootElement(name = "getTestSignalOutputResponse")
public class GetTestSignalOutputResponse {

    @XmlElement(required = true)
    protected BigInteger output;

    /**
     * Gets the value of the output property.
     * 
     */
    public BigInteger getOutput() {
        return output;
    }

    /**
     * Sets the value of the output property.
     * 
     */
    public void setOutput(BigInteger value) {
        this.output = value;
    }

}
