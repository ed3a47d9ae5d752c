/*
 * Wraps the repeated delay elements, each a SpeakerDelay, of the ArrayOfDelays XML type for JAXB
 * binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDelays", propOrder = {
    "delay"
})
public class ArrayOfDelays {

    protected List<SpeakerDelay> delay;

    public List<SpeakerDelay> getDelay() {
        // Lazy creation means the getter never returns null and callers add entries in place.
        if (delay == null) {
            delay = new ArrayList<SpeakerDelay>();
        }
        return this.delay;
    }

}
