/*
 * Wraps the repeated outputFeed elements of the ArrayOfAudioOutputFeed XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAudioOutputFeed", propOrder = {
    "outputFeed"
})
public class ArrayOfAudioOutputFeed {

    protected List<AudioOutputFeed> outputFeed;

    public List<AudioOutputFeed> getOutputFeed() {
        // The list is created on first call, so the result is never null and entries are added
        // through the returned live list.
        if (outputFeed == null) {
            outputFeed = new ArrayList<AudioOutputFeed>();
        }
        return this.outputFeed;
    }
}
