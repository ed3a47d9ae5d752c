package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VirtualAssetHDMIParameters complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualAssetHDMIParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="contentTitleText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualAssetHDMIParameters", propOrder =
{ "contentTitleText", "duration" })
public class VirtualAssetHDMIParameters
{

    // With FIELD access JAXB binds the fields directly, not these getters and setters. A renamed
    // field must also be renamed in propOrder, or building the context fails. required=true is
    // only a schema rule: without validation, a null title is just left out of the output.
    @XmlElement(required = true)
    protected String contentTitleText;
    // This is a Long, not an Integer, because unsignedInt runs from 0 to 4,294,967,295 (2^32 - 1),
    // above Integer.MAX_VALUE of 2,147,483,647. The setter does not check the range. A null leaves
    // the optional element out.
    @XmlSchemaType(name = "unsignedInt")
    protected Long duration;

    /**
     * Gets the value of the contentTitleText property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getContentTitleText()
    {
        return contentTitleText;
    }

    /**
     * Sets the value of the contentTitleText property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setContentTitleText(String value)
    {
        this.contentTitleText = value;
    }

    /**
     * Gets the value of the duration property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getDuration()
    {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setDuration(Long value)
    {
        this.duration = value;
    }

}
