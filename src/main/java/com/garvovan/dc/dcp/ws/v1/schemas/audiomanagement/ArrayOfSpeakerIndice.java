/*
 * Wraps the repeated speakerIndice integer elements of the ArrayOfSpeakerIndice XML type for JAXB
 * binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSpeakerIndice", propOrder = {
    "speakerIndice"
})
public class ArrayOfSpeakerIndice {

    // The element type is given explicitly as Integer, and each list entry becomes one
    // speakerIndice element in list order.
    @XmlElement(type = Integer.class)
    protected List<Integer> speakerIndice;

    public List<Integer> getSpeakerIndice() {
        // Lazy creation returns an empty list rather than null, and callers add values in place.
        if (speakerIndice == null) {
            speakerIndice = new ArrayList<Integer>();
        }
        return this.speakerIndice;
    }

}
