package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for EncodedPassword complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EncodedPassword", propOrder = {"value"})
public class EncodedPassword {

    // @XmlValue makes this string the element's text content, so the type has no child elements.
    // The string is stored as given, not decoded.
    @XmlValue
    protected String value;
    // Carried as an encoding attribute rather than an element. A null value leaves the attribute
    // out.
    @XmlAttribute(name = "encoding")
    protected PasswordEncodingType encoding;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the encoding property.
     * 
     * @return
     *     possible object is
     *     {@link PasswordEncodingType }
     *     
     */
    public PasswordEncodingType getEncoding() {
        return encoding;
    }

    /**
     * Sets the value of the encoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link PasswordEncodingType }
     *     
     */
    public void setEncoding(PasswordEncodingType value) {
        this.encoding = value;
    }

}
