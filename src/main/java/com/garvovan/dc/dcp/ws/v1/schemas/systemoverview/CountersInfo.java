package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the system counters.
 * 	
 * 
 * <p>Java class for CountersInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountersInfo", propOrder = {
    "notificationUpdateCounter",
    "assetsUpdateCounter",
    "kdmUpdateCounter",
    "splUpdateCounter",
    "dlmUpdateCounter",
    "macroUpdateCounter"
})
public class CountersInfo {

    // Each counter is an xs:unsignedLong, with range 0 to 18446744073709551615 (2^64 − 1). That
    // exceeds Long.MAX_VALUE, 9223372036854775807, so BigInteger is used instead of long.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger notificationUpdateCounter;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger assetsUpdateCounter;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger kdmUpdateCounter;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger splUpdateCounter;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger dlmUpdateCounter;
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger macroUpdateCounter;

    /**
     * Gets the value of the notificationUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNotificationUpdateCounter() {
        // May return null on a fresh object or after reading XML that lacks the element. Compare
        // counters with equals or compareTo, never ==, because two BigInteger instances with the
        // same value need not be the same object.
        return notificationUpdateCounter;
    }

    /**
     * Sets the value of the notificationUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNotificationUpdateCounter(BigInteger value) {
        // Nothing here rejects a negative value or one above 2^64 − 1. Such a value is stored and
        // marshalled as given.
        this.notificationUpdateCounter = value;
    }

    /**
     * Gets the value of the assetsUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getAssetsUpdateCounter() {
        return assetsUpdateCounter;
    }

    /**
     * Sets the value of the assetsUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setAssetsUpdateCounter(BigInteger value) {
        this.assetsUpdateCounter = value;
    }

    /**
     * Gets the value of the kdmUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getKdmUpdateCounter() {
        // Null when unset; required does not supply a default.
        return kdmUpdateCounter;
    }

    /**
     * Sets the value of the kdmUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setKdmUpdateCounter(BigInteger value) {
        this.kdmUpdateCounter = value;
    }

    /**
     * Gets the value of the splUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSplUpdateCounter() {
        return splUpdateCounter;
    }

    /**
     * Sets the value of the splUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSplUpdateCounter(BigInteger value) {
        this.splUpdateCounter = value;
    }

    /**
     * Gets the value of the dlmUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDlmUpdateCounter() {
        return dlmUpdateCounter;
    }

    /**
     * Sets the value of the dlmUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDlmUpdateCounter(BigInteger value) {
        this.dlmUpdateCounter = value;
    }

    /**
     * Gets the value of the macroUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMacroUpdateCounter() {
        return macroUpdateCounter;
    }

    /**
     * Sets the value of the macroUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMacroUpdateCounter(BigInteger value) {
        this.macroUpdateCounter = value;
    }

}
