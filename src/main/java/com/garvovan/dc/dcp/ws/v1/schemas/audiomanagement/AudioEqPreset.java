/*
 * Pairs a numeric EQ preset id with its name as the AudioEqPreset XML type, with accessors that
 * just read and write the fields.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioEqPreset", propOrder = {
    "eqPresetId",
    "eqPresetName"
})
public class AudioEqPreset {

    // A long holds the unsignedInt range of 0 to 4294967295, and as a primitive it reads 0 when
    // the element is absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    // The schema requires this name, yet the setter accepts null, and JAXB omits a null field on
    // output.
    @XmlElement(required = true)
    protected String eqPresetName;

    public long getEqPresetId() {
        return eqPresetId;
    }

    public void setEqPresetId(long value) {
        this.eqPresetId = value;
    }

    public String getEqPresetName() {
        return eqPresetName;
    }

    public void setEqPresetName(String value) {
        this.eqPresetName = value;
    }

}
