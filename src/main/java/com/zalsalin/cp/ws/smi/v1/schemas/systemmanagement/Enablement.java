package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enablement complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="enablement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}uuid_type"/>
 *         &lt;element name="code" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}enablementCode"/>
 *         &lt;element name="startDate" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}enablement_date_time"/>
 *         &lt;element name="endDate" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}enablement_date_time"/>
 *         &lt;element name="loadingDate" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}enablement_date_time"/>
 *         &lt;element name="isActive" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enablement", propOrder = {
    "uuid",
    "code",
    "startDate",
    "endDate",
    "loadingDate",
    "isActive"
})
public class Enablement {

    // Fields are bound directly, with propOrder uuid, code, startDate, endDate, loadingDate,
    // isActive. A new field must also be added to propOrder, or the JAXB context fails to build.
    @XmlElement(required = true)
    protected String uuid;
    // The code is held as plain text, and no format check happens when it is set.
    @XmlElement(required = true)
    protected String code;
    // The three dates are BigInteger values, not date objects. Nothing here checks that startDate
    // comes before endDate.
    @XmlElement(required = true)
    protected BigInteger startDate;
    @XmlElement(required = true)
    protected BigInteger endDate;
    // loadingDate has the same type as the other dates. It is null when its element is absent.
    @XmlElement(required = true)
    protected BigInteger loadingDate;
    // This is a primitive boolean, so a missing isActive element reads as false and looks the same
    // as an inactive entry. The getter is isIsActive because the field already starts with "is".
    protected boolean isActive;

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the startDate property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setStartDate(BigInteger value) {
        this.startDate = value;
    }

    /**
     * Gets the value of the endDate property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getEndDate() {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setEndDate(BigInteger value) {
        this.endDate = value;
    }

    /**
     * Gets the value of the loadingDate property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLoadingDate() {
        return loadingDate;
    }

    /**
     * Sets the value of the loadingDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLoadingDate(BigInteger value) {
        this.loadingDate = value;
    }

    /**
     * Gets the value of the isActive property.
     * 
     */
    public boolean isIsActive() {
        return isActive;
    }

    /**
     * Sets the value of the isActive property.
     * 
     */
    public void setIsActive(boolean value) {
        this.isActive = value;
    }

}
