package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response element holding a single macroId child.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "macroId"
})
@XmlRootElement(name = "GetAudioMacroResponse")
public class GetAudioMacroResponse {

    // Primitive, so a missing macroId element unmarshals as 0, the same as an explicit 0.
    protected int macroId;

    /**
     * Obtiene el valor de la propiedad macroId.
     * 
     */
    public int getMacroId() {
        return macroId;
    }

    /**
     * Define el valor de la propiedad macroId.
     * 
     */
    public void setMacroId(int value) {
        this.macroId = value;
    }

}
