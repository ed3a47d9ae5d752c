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
    "channel",
    "way"
})
@XmlRootElement(name = "getWayFiltersRequest")
public class GetWayFiltersRequest {

    // channel then way, both required, select which way's filters are returned. They are written
    // in this order, per propOrder.
    @XmlElement(required = true)
    protected BigInteger channel;
    // way is a BigInteger like channel. Nothing here ties it to the way count reported for that
    // channel.
    @XmlElement(required = true)
    protected BigInteger way;

    /**
     * Gets the value of the channel property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getChannel() {
        return channel;
    }

    /**
     * Sets the value of the channel property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setChannel(BigInteger value) {
        this.channel = value;
    }

    /**
     * Gets the value of the way property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getWay() {
        return way;
    }

    /**
     * Sets the value of the way property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setWay(BigInteger value) {
        this.way = value;
    }

}
