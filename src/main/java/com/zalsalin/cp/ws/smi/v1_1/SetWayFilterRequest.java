package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.AllPassFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.CrossoverFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.ParametricFilter;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.ShelfFilter;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 			This request adds a filter to a way (speaker) in a channel. 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "channel",
    "way",
    "crossover",
    "shelf",
    "parametric",
    "allPass"
})
@XmlRootElement(name = "setWayFilterRequest")
public class SetWayFilterRequest {

    // Channel and way are BigInteger, so any size or sign is accepted. Nothing in this class
    // bounds them to the real channels or ways of the device. "required" describes the schema and
    // is not checked by the setters.
    @XmlElement(required = true)
    protected BigInteger channel;
    @XmlElement(required = true)
    protected BigInteger way;
    // The four filter kinds are separate optional fields, and nothing in this class limits how
    // many are set at once. When an instance is marshalled, each non-null filter is written in the
    // propOrder sequence: crossover, shelf, parametric, then allPass. Null fields are left out, so
    // if all four are null the request names a channel and way but carries no filter.
    protected CrossoverFilter crossover;
    protected ShelfFilter shelf;
    protected ParametricFilter parametric;
    protected AllPassFilter allPass;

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
     * Gets the value of the crossover property.
     * 
     * @return
     *     possible object is
     *     {@link CrossoverFilter }
     *     
     */
    public CrossoverFilter getCrossover() {
        return crossover;
    }

    /**
     * Sets the value of the crossover property.
     * 
     * @param value
     *     allowed object is
     *     {@link CrossoverFilter }
     *     
     */
    public void setCrossover(CrossoverFilter value) {
        this.crossover = value;
    }

    /**
     * Gets the value of the shelf property.
     * 
     * @return
     *     possible object is
     *     {@link ShelfFilter }
     *     
     */
    public ShelfFilter getShelf() {
        return shelf;
    }

    /**
     * Sets the value of the shelf property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShelfFilter }
     *     
     */
    public void setShelf(ShelfFilter value) {
        this.shelf = value;
    }

    /**
     * Gets the value of the parametric property.
     * 
     * @return
     *     possible object is
     *     {@link ParametricFilter }
     *     
     */
    public ParametricFilter getParametric() {
        return parametric;
    }

    /**
     * Sets the value of the parametric property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParametricFilter }
     *     
     */
    public void setParametric(ParametricFilter value) {
        this.parametric = value;
    }

    /**
     * Gets the value of the allPass property.
     * 
     * @return
     *     possible object is
     *     {@link AllPassFilter }
     *     
     */
    public AllPassFilter getAllPass() {
        return allPass;
    }

    /**
     * Sets the value of the allPass property.
     * 
     * @param value
     *     allowed object is
     *     {@link AllPassFilter }
     *     
     */
    public void setAllPass(AllPassFilter value) {
        this.allPass = value;
    }

}
