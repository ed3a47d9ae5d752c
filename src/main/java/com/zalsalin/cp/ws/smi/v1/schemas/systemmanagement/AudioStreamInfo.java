package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.AudioType;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for audioStreamInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "audioStreamInfo", propOrder = {
    "audioType",
    "sampleRate",
    "channelCount"
})
public class AudioStreamInfo {

    @XmlElement(required = true)
    protected AudioType audioType;
    @XmlElement(required = true)
    protected BigInteger sampleRate;
    @XmlElement(required = true)
    protected BigInteger channelCount;

    /**
     * Gets the value of the audioType property.
     * 
     */
    public AudioType getAudioType() {
        return audioType;
    }

    /**
     * Sets the value of the audioType property.
     * 
     */
    public void setAudioType(AudioType value) {
        this.audioType = value;
    }

    /**
     * Gets the value of the sampleRate property.
     * 
     */
    public BigInteger getSampleRate() {
        return sampleRate;
    }

    /**
     * Sets the value of the sampleRate property.
     * 
     */
    public void setSampleRate(BigInteger value) {
        this.sampleRate = value;
    }

    /**
     * Gets the value of the channelCount property.
     * 
     */
    public BigInteger getChannelCount() {
        return channelCount;
    }

    /**
     * Sets the value of the channelCount property.
     * 
     */
    public void setChannelCount(BigInteger value) {
        this.channelCount = value;
    }

}
