package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Polarity;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 			This request sets delay, gain and polarity (phase-invert) of a given way (speaker) on a given channel.
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "channel",
    "way",
    "gainDB",
    "delayMs",
    "polarity"
})
@XmlRootElement(name = "setWayParamsRequest")
public class SetWayParamsRequest {

    // BigInteger leaves channel and way unbounded and allows negative values. No range is checked
    // here.
    @XmlElement(required = true)
    protected BigInteger channel;
    @XmlElement(required = true)
    protected BigInteger way;
    // Gain and delay are primitive floats, so they can never be null and default to 0. An absent
    // element on unmarshal also reads as 0. No range is enforced, and NaN or infinity can be set.
    protected float gainDB;
    protected float delayMs;
    // Polarity is required but is an object reference, so it stays null until set. A request built
    // through the factory without it has no polarity value.
    @XmlElement(required = true)
    protected Polarity polarity;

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
     * Gets the value of the gainDB property.
     * 
     */
    public float getGainDB() {
        return gainDB;
    }

    /**
     * Sets the value of the gainDB property.
     * 
     */
    public void setGainDB(float value) {
        this.gainDB = value;
    }

    /**
     * Gets the value of the delayMs property.
     * 
     */
    public float getDelayMs() {
        return delayMs;
    }

    /**
     * Sets the value of the delayMs property.
     * 
     */
    public void setDelayMs(float value) {
        this.delayMs = value;
    }

    /**
     * Gets the value of the polarity property.
     * 
     * @return
     *     possible object is
     *     {@link Polarity }
     *     
     */
    public Polarity getPolarity() {
        return polarity;
    }

    /**
     * Sets the value of the polarity property.
     * 
     * @param value
     *     allowed object is
     *     {@link Polarity }
     *     
     */
    public void setPolarity(Polarity value) {
        this.polarity = value;
    }

}
