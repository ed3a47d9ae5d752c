package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioLevel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes isAllZeros before audioLevelList; changing this list changes the element order
 * on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "isAllZeros",
    "audioLevelList"
})
@XmlRootElement(name = "GetAudioMetersResponse")
public class GetAudioMetersResponse {

    // Primitive boolean: a missing element reads as false, and a value is always written on
    // marshal.
    protected boolean isAllZeros;
    // Optional, so it can be null after unmarshalling. A null value is left out when marshalled.
    protected ArrayOfAudioLevel audioLevelList;

    /**
     * Obtiene el valor de la propiedad isAllZeros.
     * 
     */
    public boolean isIsAllZeros() {
        return isAllZeros;
    }

    /**
     * Define el valor de la propiedad isAllZeros.
     * 
     */
    public void setIsAllZeros(boolean value) {
        this.isAllZeros = value;
    }

    /**
     * Obtiene el valor de la propiedad audioLevelList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfAudioLevel }
     *     
     */
    public ArrayOfAudioLevel getAudioLevelList() {
        return audioLevelList;
    }

    /**
     * Define el valor de la propiedad audioLevelList.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfAudioLevel }
     *     
     */
    public void setAudioLevelList(ArrayOfAudioLevel value) {
        this.audioLevelList = value;
    }

}
