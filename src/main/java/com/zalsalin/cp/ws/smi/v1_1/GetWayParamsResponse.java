package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Polarity;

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
    "gainDB",
    "delayMs",
    "polarity"
})
@XmlRootElement(name = "getWayParamsResponse")
public class GetWayParamsResponse {

    // None of these three fields is required, so each may be missing and read back as null. Check
    // for null before unboxing gainDB or delayMs to a float.
    protected Float gainDB;
    protected Float delayMs;
    protected Polarity polarity;

    /**
     * Gets the value of the gainDB property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getGainDB() {
        // Unboxing a null result into a primitive float throws NullPointerException.
        return gainDB;
    }

    /**
     * Sets the value of the gainDB property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setGainDB(Float value) {
        // Passing null removes the gainDB element from the written XML.
        this.gainDB = value;
    }

    /**
     * Gets the value of the delayMs property.
     * 
     * @return
     *     possible object is
     *     {@link Float }
     *     
     */
    public Float getDelayMs() {
        return delayMs;
    }

    /**
     * Sets the value of the delayMs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Float }
     *     
     */
    public void setDelayMs(Float value) {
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
