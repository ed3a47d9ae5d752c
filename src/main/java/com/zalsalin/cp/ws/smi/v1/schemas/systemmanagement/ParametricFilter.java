package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for parametricFilter complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="parametricFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}filter_id_type"/>
 *         &lt;element name="frequency" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}frequencyPositiveType"/>
 *         &lt;element name="bw" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}bwPositiveType"/>
 *         &lt;element name="gain" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}gainType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parametricFilter", propOrder = {
    "id",
    "frequency",
    "bw",
    "gain"
})
public class ParametricFilter {

    // Fields are bound directly, and propOrder fixes the element order as id, frequency, bw, gain.
    @XmlElement(required = true)
    protected String id;
    // frequency, bw and gain are primitive floats, so a missing element reads as 0.0 and cannot be
    // told apart from an explicit zero.
    protected float frequency;
    protected float bw;
    // Gain is the only float here whose schema type name does not say positive. None of the three
    // setters checks sign.
    protected float gain;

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

    /**
     * Gets the value of the frequency property.
     * 
     */
    public float getFrequency() {
        return frequency;
    }

    /**
     * Sets the value of the frequency property.
     * 
     */
    public void setFrequency(float value) {
        this.frequency = value;
    }

    /**
     * Gets the value of the bw property.
     * 
     */
    public float getBw() {
        return bw;
    }

    /**
     * Sets the value of the bw property.
     * 
     */
    public void setBw(float value) {
        this.bw = value;
    }

    /**
     * Gets the value of the gain property.
     * 
     */
    public float getGain() {
        return gain;
    }

    /**
     * Sets the value of the gain property.
     * 
     */
    public void setGain(float value) {
        this.gain = value;
    }

}
