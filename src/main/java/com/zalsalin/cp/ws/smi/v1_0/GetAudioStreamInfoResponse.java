package com.zalsalin.cp.ws.smi.v1_0;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.AudioStreamInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "audioStreamInfo"
})
@XmlRootElement(name = "getAudioStreamInfoResponse")
public class GetAudioStreamInfoResponse {

    @XmlElement(required = true)
    protected AudioStreamInfo audioStreamInfo;

    /**
     * Gets the value of the audioStreamInfo property.
     * 
     */
    public AudioStreamInfo getAudioStreamInfo() {
        return audioStreamInfo;
    }

    /**
     * Sets the value of the audioStreamInfo property.
     * 
     */
    public void setAudioStreamInfo(AudioStreamInfo value) {
        this.audioStreamInfo = value;
    }

}
