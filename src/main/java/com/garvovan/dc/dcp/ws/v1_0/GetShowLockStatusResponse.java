package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="locked" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="owningLock" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="peerName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="peerIPAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "locked",
    "owningLock",
    "peerName",
    "peerIPAddress"
})
@XmlRootElement(name = "GetShowLockStatusResponse")
public class GetShowLockStatusResponse {

    // locked is a primitive, so it starts as false and an absent element reads back as false; it
    // cannot express absence. The schema requires it, so a response that matches the schema always
    // carries it.
    protected boolean locked;
    // The three optional elements use object types: null means the element was not present, and a
    // null field is left out when marshalling. owningLock stays a Boolean so that absent and false
    // remain different.
    protected Boolean owningLock;
    protected String peerName;
    protected String peerIPAddress;

    /**
     * Gets the value of the locked property.
     * 
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Sets the value of the locked property.
     * 
     */
    public void setLocked(boolean value) {
        this.locked = value;
    }

    /**
     * Gets the value of the owningLock property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOwningLock() {
        // With field access JAXB reads the field, not this getter. Callers must allow for null
        // because the element is optional.
        return owningLock;
    }

    /**
     * Sets the value of the owningLock property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOwningLock(Boolean value) {
        this.owningLock = value;
    }

    /**
     * Gets the value of the peerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeerName() {
        return peerName;
    }

    /**
     * Sets the value of the peerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeerName(String value) {
        this.peerName = value;
    }

    /**
     * Gets the value of the peerIPAddress property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPeerIPAddress() {
        return peerIPAddress;
    }

    /**
     * Sets the value of the peerIPAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPeerIPAddress(String value) {
        this.peerIPAddress = value;
    }

}
