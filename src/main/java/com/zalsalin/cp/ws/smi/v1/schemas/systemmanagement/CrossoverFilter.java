package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for crossoverFilter complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="crossoverFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}filter_id_type"/>
 *         &lt;element name="frequency" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}frequencyPositiveType"/>
 *         &lt;element name="slope" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}crossoverSlopeType"/>
 *         &lt;element name="filterType" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}crossoverFilterType"/>
 *         &lt;element name="type" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}crossoverType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "crossoverFilter", propOrder = {
    "id",
    "frequency",
    "slope",
    "filterType",
    "type"
})
public class CrossoverFilter {

    // Fields are bound directly. propOrder fixes the element order as id, frequency, slope,
    // filterType, type, and it must list every bound field or the JAXB context fails to build.
    @XmlElement(required = true)
    protected String id;
    // This is a primitive float, so an absent frequency element reads as 0.0, the same as an
    // explicit zero.
    protected float frequency;
    // The slope is free text rather than an enum, so no value is checked when it is set or read.
    @XmlElement(required = true)
    protected String slope;
    // filterType chooses the filter family from CrossoverFilterType. It is separate from type,
    // which chooses low, high or band pass.
    @XmlElement(required = true)
    protected CrossoverFilterType filterType;
    // This field maps to an element literally named "type". It stays null when that element is
    // missing.
    @XmlElement(required = true)
    protected CrossoverType type;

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
     * Gets the value of the slope property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSlope() {
        return slope;
    }

    /**
     * Sets the value of the slope property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSlope(String value) {
        this.slope = value;
    }

    /**
     * Gets the value of the filterType property.
     * 
     * @return
     *     possible object is
     *     {@link CrossoverFilterType }
     *     
     */
    public CrossoverFilterType getFilterType() {
        return filterType;
    }

    /**
     * Sets the value of the filterType property.
     * 
     * @param value
     *     allowed object is
     *     {@link CrossoverFilterType }
     *     
     */
    public void setFilterType(CrossoverFilterType value) {
        this.filterType = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link CrossoverType }
     *     
     */
    public CrossoverType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link CrossoverType }
     *     
     */
    public void setType(CrossoverType value) {
        this.type = value;
    }

}
