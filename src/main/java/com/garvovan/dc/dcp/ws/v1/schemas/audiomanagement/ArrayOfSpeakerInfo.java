/*
 * Wraps the repeated speakerInfo elements of the ArrayOfSpeakerInfo XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSpeakerInfo", propOrder = {
     "speakerInfo"
})
public class ArrayOfSpeakerInfo {

    protected List<SpeakerInfo> speakerInfo;

    public List<SpeakerInfo> getSpeakerInfo() {
        // The list is created on first access, so the getter never returns null and, with no
        // setter, callers add items to the returned list.
        if (speakerInfo == null) {
            speakerInfo = new ArrayList<SpeakerInfo>();
        }
        return this.speakerInfo;
    }

}
