/*
 * Wraps the repeated arrayId elements, each a SpeakerArrayIdEnum value, of the
 * ArrayOfSpeakerArrayID XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSpeakerArrayID", propOrder = {
    "arrayId"
})
public class ArrayOfSpeakerArrayID {

    // Each enum entry is written as a token-typed element carrying the enum's XML value.
    @XmlSchemaType(name = "token")
    protected List<SpeakerArrayIdEnum> arrayId;

    public List<SpeakerArrayIdEnum> getArrayId() {
        // The list is created on first call, so the result is never null and callers add entries
        // to it directly.
        if (arrayId == null) {
            arrayId = new ArrayList<SpeakerArrayIdEnum>();
        }
        return this.arrayId;
    }

}
