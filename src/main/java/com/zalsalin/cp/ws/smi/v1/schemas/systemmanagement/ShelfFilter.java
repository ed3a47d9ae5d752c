package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for shelfFilter complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="shelfFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}filter_id_type"/>
 *         &lt;element name="frequency" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}frequencyPositiveType"/>
 *         &lt;element name="bw" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}bwPositiveType"/>
 *         &lt;element name="gain" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}gainType"/>
 *         &lt;element name="type" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}shelfType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shelfFilter", propOrder = {
    "id",
    "frequency",
    "bw",
    "gain",
    "type"
})
public class ShelfFilter {

    // The fields are the same as in ParametricFilter plus type, which propOrder places last. All
    // fields are bound directly.
    @XmlElement(required = true)
    protected String id;
    // These are primitive floats, so a missing element reads as 0.0 rather than null.
    protected float frequency;
    // The setter stores any float, including zero or negative, even though the schema names
    // bwPositiveType.
    protected float bw;
    protected float gain;
    // The type selects a Low or High shelf and is null when the element is missing.
    @XmlElement(required = true)
    protected ShelfType type;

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

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link ShelfType }
     *     
     */
    public ShelfType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShelfType }
     *     
     */
    public void setType(ShelfType value) {
        this.type = value;
    }

}
