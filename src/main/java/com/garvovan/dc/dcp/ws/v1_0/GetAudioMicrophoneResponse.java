package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enabled"
})
@XmlRootElement(name = "GetAudioMicrophoneResponse")
public class GetAudioMicrophoneResponse {

    // Held as an int. An absent element unmarshals as 0, indistinguishable from an explicit 0, and
    // a value is always written.
    protected int enabled;

    /**
     * Obtiene el valor de la propiedad enabled.
     * 
     */
    public int getEnabled() {
        return enabled;
    }

    /**
     * Define el valor de la propiedad enabled.
     * 
     */
    public void setEnabled(int value) {
        this.enabled = value;
    }

}
