package com.zalsalin.cp.ws.smi.v1_1;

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
    "wayCount"
})
@XmlRootElement(name = "getWayCountResponse")
public class GetWayCountResponse {

    // wayCount is required and, as a BigInteger, may exceed int range. intValue() silently keeps
    // only the low 32 bits: 4294967297 becomes 1. Use intValueExact() to get an exception instead.
    @XmlElement(required = true)
    protected BigInteger wayCount;

    /**
     * Gets the value of the wayCount property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getWayCount() {
        return wayCount;
    }

    /**
     * Sets the value of the wayCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setWayCount(BigInteger value) {
        this.wayCount = value;
    }

}
