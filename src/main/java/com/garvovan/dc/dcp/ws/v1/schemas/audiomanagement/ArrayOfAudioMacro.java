/*
 * Wraps the repeated macro elements of the ArrayOfAudioMacro XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAudioMacro", propOrder = {
    "macro"
})
public class ArrayOfAudioMacro {

    protected List<AudioMacro> macro;


    public List<AudioMacro> getMacro() {
        // Lazy creation returns an empty list instead of null, and with no setter, callers modify
        // it in place.
        if (macro == null) {
            macro = new ArrayList<AudioMacro>();
        }
        return this.macro;
    }
}
