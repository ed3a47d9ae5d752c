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
    "way",
    "id"
})
@XmlRootElement(name = "deleteWayFilterRequest")
public class DeleteWayFilterRequest {

    // The required flags make channel, way and id mandatory in the schema, in propOrder order. The
    // setters still accept null, and nothing here rejects a missing value.
    @XmlElement(required = true)
    protected BigInteger channel;
    // BigInteger maps to xs:integer, which has no fixed range. Nothing here checks channel or way
    // against any bound.
    @XmlElement(required = true)
    protected BigInteger way;
    @XmlElement(required = true)
    protected String id;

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

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
