package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		Audio and format type of a bitstream contained in the audio stream.
 * 	
 * 
 * <p>Java class for bitstreamInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="bitstreamInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="audioType" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}audioType"/>
 *         &lt;element name="nonLfeChannelCount" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}nonLfeChannelCountType"/>
 *         &lt;element name="lfeChannelCount" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}lfeChannelCountType"/>
 *         &lt;element name="isDolbyAtmos" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bitstreamInfo", propOrder = {
    "audioType",
    "nonLfeChannelCount",
    "lfeChannelCount",
    "isDolbyAtmos"
})
public class BitstreamInfo {

    // Fields are bound directly. propOrder fixes the output order as audioType,
    // nonLfeChannelCount, lfeChannelCount, isDolbyAtmos.
    @XmlElement(required = true)
    protected AudioType audioType;
    // The counts have no range check here, so the setter accepts negative values and null.
    @XmlElement(required = true)
    protected BigInteger nonLfeChannelCount;
    // LFE channels are counted separately. For example, a 5.1 layout has nonLfeChannelCount 5 and
    // lfeChannelCount 1.
    @XmlElement(required = true)
    protected BigInteger lfeChannelCount;
    // This is a primitive boolean, so a missing element reads as false. The getter is named
    // isIsDolbyAtmos because the field name already starts with "is".
    protected boolean isDolbyAtmos;

    /**
     * 				The type of audio in this bitstream.
     * 			
     * 
     * @return
     *     possible object is
     *     {@link AudioType }
     *     
     */
    public AudioType getAudioType() {
        return audioType;
    }

    /**
     * Sets the value of the audioType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioType }
     *     
     */
    public void setAudioType(AudioType value) {
        this.audioType = value;
    }

    /**
     * 				The number of non-LFE channels in this audio stream.
     * 			
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNonLfeChannelCount() {
        return nonLfeChannelCount;
    }

    /**
     * Sets the value of the nonLfeChannelCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNonLfeChannelCount(BigInteger value) {
        this.nonLfeChannelCount = value;
    }

    /**
     * 				The number of LFE channels in this audio stream.
     * 			
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLfeChannelCount() {
        return lfeChannelCount;
    }

    /**
     * Sets the value of the lfeChannelCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLfeChannelCount(BigInteger value) {
        this.lfeChannelCount = value;
    }

    /**
     * Gets the value of the isDolbyAtmos property.
     * 
     */
    public boolean isIsDolbyAtmos() {
        return isDolbyAtmos;
    }

    /**
     * Sets the value of the isDolbyAtmos property.
     * 
     */
    public void setIsDolbyAtmos(boolean value) {
        this.isDolbyAtmos = value;
    }

}
