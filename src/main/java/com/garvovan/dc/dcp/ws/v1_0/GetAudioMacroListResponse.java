package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioMacro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response carrying the audio macro list. Field access means JAXB reads and writes macroList
 * directly, not through the accessors below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "macroList"
})
@XmlRootElement(name = "GetAudioMacroListResponse")
public class GetAudioMacroListResponse {

    // Required only in the schema. The setter accepts null unchecked, and unmarshalling does not
    // enforce presence unless schema validation is enabled.
    @XmlElement(required = true)
    protected ArrayOfAudioMacro macroList;

    /**
     * Obtiene el valor de la propiedad macroList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfAudioMacro }
     *     
     */
    public ArrayOfAudioMacro getMacroList() {
        return macroList;
    }

    /**
     * Define el valor de la propiedad macroList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfAudioMacro }
     *     
     */
    public void setMacroList(ArrayOfAudioMacro value) {
        this.macroList = value;
    }

}
