/*
 * Binds one noise-signal request to XML through JAXB field access: the four fields are read and
 * written directly, in the element order fixed by propOrder, and the getters and setters serve
 * only Java callers. All four elements are marked required in the schema, yet none has a default,
 * so a new instance holds nulls until it is set or unmarshalled.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioNoiseSettings", propOrder = {
    "signalType",
    "signalMode",
    "speakerIndices",
    "speakerArrays"
})
public class AudioNoiseSettings {

    // On unmarshal the collapsing adapter trims the text and shrinks each run of inner whitespace
    // to one space, so "  a   b " arrives as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String signalType;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected NoiseModes signalMode;
    @XmlElement(required = true)
    protected ArrayOfSpeakerIndice speakerIndices;
    @XmlElement(required = true)
    protected ArrayOfSpeakerArrayID speakerArrays;

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String value) {
        this.signalType = value;
    }

    public NoiseModes getSignalMode() {
        return signalMode;
    }

    public void setSignalMode(NoiseModes value) {
        this.signalMode = value;
    }

    public ArrayOfSpeakerIndice getSpeakerIndices() {
        return speakerIndices;
    }

    public void setSpeakerIndices(ArrayOfSpeakerIndice value) {
        this.speakerIndices = value;
    }

    public ArrayOfSpeakerArrayID getSpeakerArrays() {
        return speakerArrays;
    }

    public void setSpeakerArrays(ArrayOfSpeakerArrayID value) {
        this.speakerArrays = value;
    }

}
