package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 * 		Audio type definition including extension.
 * 		
 * 
 * <p>Java class for audioType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="audioType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement>audioTypeEnum">
 *       &lt;attribute name="extension" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "audioType", propOrder = {
    "value"
})
public class AudioType {

    // The enum is written as the element's text content. That text must match one of the XML
    // literals in AudioTypeEnum.
    @XmlValue
    protected AudioTypeEnum value;
    // This attribute is optional. It stays null when absent, and a null value is left out of the
    // output.
    @XmlAttribute(name = "extension")
    protected String extension;

    /**
     * 				In case of "extension" item definition is appended to the extension attribute value.
     * 			
     * 
     * @return
     *     possible object is
     *     {@link AudioTypeEnum }
     *     
     */
    public AudioTypeEnum getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioTypeEnum }
     *     
     */
    public void setValue(AudioTypeEnum value) {
        this.value = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtension(String value) {
        this.extension = value;
    }

}
