package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for allPassFilter complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="allPassFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}filter_id_type"/>
 *         &lt;element name="frequency" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}frequencyPositiveType"/>
 *         &lt;element name="bw" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}bwPositiveType"/>
 *         &lt;element name="order" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}orderFilterType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "allPassFilter", propOrder = {
    "id",
    "frequency",
    "bw",
    "order"
})
public class AllPassFilter {

    // Fields are bound directly, so element names come from field names and setters are not called
    // on unmarshal. Renaming a field changes the XML and must be mirrored in propOrder.
    @XmlElement(required = true)
    protected String id;
    // This is a primitive float, so an absent frequency element reads as 0.0 and cannot be told
    // apart from an explicit zero.
    protected float frequency;
    // The setter stores any float, including zero or negative, even though the schema names
    // bwPositiveType.
    protected float bw;
    // BigInteger lets any order value round-trip without overflow. The field is null when the
    // element is missing.
    @XmlElement(required = true)
    protected BigInteger order;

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
     * Gets the value of the order property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setOrder(BigInteger value) {
        this.order = value;
    }

}
