/*
 * Wraps the repeated audioLevel elements of the ArrayOfAudioLevel XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAudioLevel", propOrder = {
    "audioLevel"
})
public class ArrayOfAudioLevel {

    protected List<AudioLevel> audioLevel;

    public List<AudioLevel> getAudioLevel() {
        // The list is created on first access, so the getter never returns null and callers fill
        // it in place.
        if (audioLevel == null) {
            audioLevel = new ArrayList<AudioLevel>();
        }
        return this.audioLevel;
    }

}
