package com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for VirtualAssetParameters complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="VirtualAssetParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="hdmi" type="VirtualAssetHDMIParameters" minOccurs="0"/>
 *         &lt;element name="sdi" type="VirtualAssetSDIParameters" minOccurs="0"/>
 *         &lt;element name="streamit" type="VirtualAssetStreamitParameters" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VirtualAssetParameters", propOrder =
{ "hdmi", "sdi", "streamit" })
public class VirtualAssetParameters
{

    // All three members are optional, and nothing here limits how many are set. Any mix, including
    // none, marshals, and a null member produces no element. On the wire they always appear in
    // propOrder (hdmi, sdi, streamit), whatever order the setters ran in.
    protected VirtualAssetHDMIParameters hdmi;
    protected VirtualAssetSDIParameters sdi;
    // Of the three variants, only the Streamit one also carries an ipAddress and a channel.
    protected VirtualAssetStreamitParameters streamit;

    /**
     * Gets the value of the hdmi property.
     * 
     * @return possible object is {@link VirtualAssetHDMIParameters }
     * 
     */
    public VirtualAssetHDMIParameters getHdmi()
    {
        return hdmi;
    }

    /**
     * Sets the value of the hdmi property.
     * 
     * @param value
     *            allowed object is {@link VirtualAssetHDMIParameters }
     * 
     */
    public void setHdmi(VirtualAssetHDMIParameters value)
    {
        this.hdmi = value;
    }

    /**
     * Gets the value of the sdi property.
     * 
     * @return possible object is {@link VirtualAssetSDIParameters }
     * 
     */
    public VirtualAssetSDIParameters getSdi()
    {
        return sdi;
    }

    /**
     * Sets the value of the sdi property.
     * 
     * @param value
     *            allowed object is {@link VirtualAssetSDIParameters }
     * 
     */
    public void setSdi(VirtualAssetSDIParameters value)
    {
        this.sdi = value;
    }

    /**
     * Gets the value of the streamit property.
     * 
     * @return possible object is {@link VirtualAssetStreamitParameters }
     * 
     */
    public VirtualAssetStreamitParameters getStreamit()
    {
        return streamit;
    }

    /**
     * Sets the value of the streamit property.
     * 
     * @param value
     *            allowed object is {@link VirtualAssetStreamitParameters }
     * 
     */
    public void setStreamit(VirtualAssetStreamitParameters value)
    {
        this.streamit = value;
    }

}
