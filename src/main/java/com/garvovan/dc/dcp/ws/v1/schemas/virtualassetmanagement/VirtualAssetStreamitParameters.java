package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VirtualAssetStreamitParameters complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualAssetStreamitParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="contentTitleText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ipAddress" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="channel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "VirtualAssetStreamitParameters", propOrder =
{ "contentTitleText", "ipAddress", "channel", "duration" })
public class VirtualAssetStreamitParameters
{

    // Elements are written in propOrder: contentTitleText, ipAddress, channel, duration. A field
    // rename must be mirrored there. The title is required, but JAXB only drops a null value
    // rather than rejecting it.
    @XmlElement(required = true)
    protected String contentTitleText;
    // ipAddress is a plain required string. Neither its schema type nor the setter checks its
    // format, and no adapter trims it.
    @XmlElement(required = true)
    protected String ipAddress;
    // channel is the only optional string here. A null value leaves the element out of the
    // message.
    protected String channel;
    // This is a Long because unsignedInt reaches 4,294,967,295 (2^32 - 1), past Integer.MAX_VALUE.
    // Values are not range-checked on set.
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
     * Gets the value of the ipAddress property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * Sets the value of the ipAddress property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setIpAddress(String value)
    {
        this.ipAddress = value;
    }

    /**
     * Gets the value of the channel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getChannel()
    {
        return channel;
    }

    /**
     * Sets the value of the channel property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setChannel(String value)
    {
        this.channel = value;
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
