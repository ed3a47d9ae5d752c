package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for KDMInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="KDMInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="notValidBeforeString" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="notValidAfterString" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="encryptionKeysCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="keyList" type="ArrayOfKeyId" minOccurs="0"/>
 *         &lt;element name="keyValidity" type="KeyValidity" minOccurs="0"/>
 *         &lt;element name="deviceListCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="deviceList" type="ArrayOfThumbprint" minOccurs="0"/>
 *         &lt;element name="isDeviceListValid" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="ppvCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ppvConsumed" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "KDMInfo", propOrder = {
    "uuid",
    "cplId",
    "notValidBeforeString",
    "notValidAfterString",
    "encryptionKeysCount",
    "keyList",
    "keyValidity",
    "deviceListCount",
    "deviceList",
    "isDeviceListValid",
    "ppvCount",
    "ppvConsumed"
})
public class KDMInfo {

    // The schema requires this element, and required = true records that. The setter still accepts
    // null, so nothing here makes a new KDMInfo complete.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    // The field holds an XMLGregorianCalendar despite the String in its name. With field access
    // the element name and the propOrder entry come from the field name, so renaming the field
    // changes the XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar notValidBeforeString;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar notValidAfterString;
    // xs:unsignedInt reaches 4294967295, past int's 2147483647, hence long. Being primitive it
    // defaults to 0 and is always written, so an unset count goes out as 0. The setter does not
    // reject values outside 0..4294967295.
    @XmlSchemaType(name = "unsignedInt")
    protected long encryptionKeysCount;
    // Optional (minOccurs 0), and null leaves the element out. Nothing here ties the number of ids
    // in this list to encryptionKeysCount.
    protected ArrayOfKeyId keyList;
    // Written as the token NotYetValid, Valid or Expired from KeyValidity's XmlEnumValue strings,
    // never as the Java constant names.
    @XmlSchemaType(name = "token")
    protected KeyValidity keyValidity;
    // A boxed Long because the element is optional: null means absent, while 0 is written as 0.
    // Unboxing a null value throws NullPointerException.
    @XmlSchemaType(name = "unsignedInt")
    protected Long deviceListCount;
    // Optional, and null leaves the element out. Nothing here ties the number of thumbprints to
    // deviceListCount.
    protected ArrayOfThumbprint deviceList;
    // A Boolean so that an absent element stays distinct from false. A null returned by
    // isIsDeviceListValid throws NullPointerException if used directly as a condition.
    protected Boolean isDeviceListValid;
    // xs:int is signed 32-bit, so Integer covers it exactly, and null omits the element. Nothing
    // here relates ppvConsumed to ppvCount.
    protected Integer ppvCount;
    protected Integer ppvConsumed;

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
     * Gets the value of the cplId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCplId(String value) {
        this.cplId = value;
    }

    /**
     * Gets the value of the notValidBeforeString property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNotValidBeforeString() {
        return notValidBeforeString;
    }

    /**
     * Sets the value of the notValidBeforeString property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNotValidBeforeString(XMLGregorianCalendar value) {
        this.notValidBeforeString = value;
    }

    /**
     * Gets the value of the notValidAfterString property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getNotValidAfterString() {
        return notValidAfterString;
    }

    /**
     * Sets the value of the notValidAfterString property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setNotValidAfterString(XMLGregorianCalendar value) {
        this.notValidAfterString = value;
    }

    /**
     * Gets the value of the encryptionKeysCount property.
     * 
     */
    public long getEncryptionKeysCount() {
        return encryptionKeysCount;
    }

    /**
     * Sets the value of the encryptionKeysCount property.
     * 
     */
    public void setEncryptionKeysCount(long value) {
        this.encryptionKeysCount = value;
    }

    /**
     * Gets the value of the keyList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfKeyId }
     *     
     */
    public ArrayOfKeyId getKeyList() {
        return keyList;
    }

    /**
     * Sets the value of the keyList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfKeyId }
     *     
     */
    public void setKeyList(ArrayOfKeyId value) {
        this.keyList = value;
    }

    /**
     * Gets the value of the keyValidity property.
     * 
     * @return
     *     possible object is
     *     {@link KeyValidity }
     *     
     */
    public KeyValidity getKeyValidity() {
        return keyValidity;
    }

    /**
     * Sets the value of the keyValidity property.
     * 
     * @param value
     *     allowed object is
     *     {@link KeyValidity }
     *     
     */
    public void setKeyValidity(KeyValidity value) {
        this.keyValidity = value;
    }

    /**
     * Gets the value of the deviceListCount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getDeviceListCount() {
        return deviceListCount;
    }

    /**
     * Sets the value of the deviceListCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setDeviceListCount(Long value) {
        this.deviceListCount = value;
    }

    /**
     * Gets the value of the deviceList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfThumbprint }
     *     
     */
    public ArrayOfThumbprint getDeviceList() {
        return deviceList;
    }

    /**
     * Sets the value of the deviceList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfThumbprint }
     *     
     */
    public void setDeviceList(ArrayOfThumbprint value) {
        this.deviceList = value;
    }

    /**
     * Gets the value of the isDeviceListValid property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIsDeviceListValid() {
        return isDeviceListValid;
    }

    /**
     * Sets the value of the isDeviceListValid property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsDeviceListValid(Boolean value) {
        this.isDeviceListValid = value;
    }

    /**
     * Gets the value of the ppvCount property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPpvCount() {
        return ppvCount;
    }

    /**
     * Sets the value of the ppvCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPpvCount(Integer value) {
        this.ppvCount = value;
    }

    /**
     * Gets the value of the ppvConsumed property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPpvConsumed() {
        return ppvConsumed;
    }

    /**
     * Sets the value of the ppvConsumed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPpvConsumed(Integer value) {
        this.ppvConsumed = value;
    }

}
