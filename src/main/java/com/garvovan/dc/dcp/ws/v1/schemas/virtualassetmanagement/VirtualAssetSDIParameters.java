package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VirtualAssetSDIParameters complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualAssetSDIParameters">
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
@XmlType(name = "VirtualAssetSDIParameters", propOrder =
{ "contentTitleText", "duration" })
public class VirtualAssetSDIParameters
{

    // The fields are bound directly under FIELD access, so propOrder must name them exactly.
    // required=true is not enforced by JAXB on its own, so a null title is simply not written
    // unless schema validation is on.
    @XmlElement(required = true)
    protected String contentTitleText;
    // unsignedInt spans 0 to 4,294,967,295, which does not fit in an int whose maximum is
    // 2,147,483,647, so a Long is used. The setter takes negatives without complaint. A null omits
    // this optional element.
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
