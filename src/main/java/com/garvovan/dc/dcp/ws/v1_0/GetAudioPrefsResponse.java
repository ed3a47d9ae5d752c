package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioPreferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping one AudioPreferences value, bound through the field rather than the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "audioPreferences"
})
@XmlRootElement(name = "GetAudioPrefsResponse")
public class GetAudioPrefsResponse {

    // Schema-required only. The setter accepts null, and the field is null after unmarshalling a
    // response that lacks the element, unless validation is on.
    @XmlElement(required = true)
    protected AudioPreferences audioPreferences;

    /**
     * Obtiene el valor de la propiedad audioPreferences.
     * 
     * @return
     *     possible object is
     *     {@link AudioPreferences }
     *     
     */
    public AudioPreferences getAudioPreferences() {
        return audioPreferences;
    }

    /**
     * Define el valor de la propiedad audioPreferences.
     * 
     * @param value
     *     allowed object is
     *     {@link AudioPreferences }
     *     
     */
    public void setAudioPreferences(AudioPreferences value) {
        this.audioPreferences = value;
    }

}
