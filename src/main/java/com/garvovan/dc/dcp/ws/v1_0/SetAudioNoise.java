package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioNoiseSettings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・ノイズの設定を行う
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "enable",
        "config"
})
@XmlRootElement(name = "SetAudioNoise")
public class SetAudioNoise {

    // Unmarshalled tokens are trimmed and inner whitespace runs collapsed, so " ab  c " becomes
    // "ab c".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Primitive boolean, always written on marshal. An absent element reads as false, the same as
    // an explicit false.
    protected boolean enable;
    // Elements are written in propOrder, so config always follows enable whatever the field order.
    // Null passes when no schema validation is set.
    @XmlElement(required = true)
    protected AudioNoiseSettings config;
    
    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }
    
    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }
    
    /**
     * Gets the value of the enable property.
     * 
     */
    public boolean isEnable() {
        return enable;
    }
    
    /**
     * Sets the value of the enable property.
     * 
     */
    public void setEnable(boolean value) {
        this.enable = value;
    }
    
    /**
     * Gets the value of the config property.
     * 
     * @return
     *     possible object is
     *     {@link AudioNoiseSettings }
     *     
     */
    public AudioNoiseSettings getConfig() {
        return config;
    }
    
    /**
     * Sets the value of the config property.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioNoiseSettings }
     *     
     */
    public void setConfig(AudioNoiseSettings value) {
        this.config = value;
    }
}
