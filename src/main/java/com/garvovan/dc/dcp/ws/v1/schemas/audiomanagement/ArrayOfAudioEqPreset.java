/*
 * Wraps the repeated eqPreset elements of the ArrayOfAudioEqPreset XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAudioEqPreset", propOrder = {
    "eqPreset"
})
public class ArrayOfAudioEqPreset {

    protected List<AudioEqPreset> eqPreset;

    public List<AudioEqPreset> getEqPreset() {
        // The list is created on first access, so callers never get null and add presets to the
        // returned live list.
        if (eqPreset == null) {
            eqPreset = new ArrayList<AudioEqPreset>();
        }
        return this.eqPreset;
    }

}
