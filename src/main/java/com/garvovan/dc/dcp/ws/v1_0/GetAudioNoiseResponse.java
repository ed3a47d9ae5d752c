package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioNoiseSettings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order enable, then config, as fixed by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enable",
    "config"
})
@XmlRootElement(name = "GetAudioNoiseResponse")
public class GetAudioNoiseResponse {

    // Primitive: an absent element reads as false, and it is always marshalled, even when config
    // is null.
    protected boolean enable;
    // Required in the schema only. The setter accepts null, and unmarshalling does not enforce
    // presence without schema validation.
    @XmlElement(required = true)
    protected AudioNoiseSettings config;

    /**
     * Obtiene el valor de la propiedad enable.
     * 
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Define el valor de la propiedad enable.
     * 
     */
    public void setEnable(boolean value) {
        this.enable = value;
    }

    /**
     * Obtiene el valor de la propiedad config.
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
     * Define el valor de la propiedad config.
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
