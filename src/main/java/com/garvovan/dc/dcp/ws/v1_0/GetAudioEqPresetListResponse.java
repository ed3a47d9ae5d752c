/*
 * JAXB root element returning the EQ presets as one required eqPresetList element holding the
 * ArrayOfAudioEqPreset wrapper.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfAudioEqPreset;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "eqPresetList"
})
@XmlRootElement(name = "GetAudioEqPresetListResponse")
public class GetAudioEqPresetListResponse {

    // The nested item elements and their order come from the wrapper type's own mapping, not from
    // this class.
    @XmlElement(required = true)
    protected ArrayOfAudioEqPreset eqPresetList;

    public ArrayOfAudioEqPreset getEqPresetList() {
        return eqPresetList;
    }

    public void setEqPresetList(ArrayOfAudioEqPreset value) {
        this.eqPresetList = value;
    }

}
