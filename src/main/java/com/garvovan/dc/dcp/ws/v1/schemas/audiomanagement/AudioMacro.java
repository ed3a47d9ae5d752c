/*
 * Pairs a numeric macro id with its name as the AudioMacro XML type, with accessors that read and
 * write the fields directly.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioMacro", propOrder = {
    "macroId",
    "macroName"
})
public class AudioMacro {

    // A long holds the unsignedInt range, and a missing element leaves 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long macroId;
    // The schema requires this name, but it may be null in Java, and JAXB then omits it on output.
    @XmlElement(required = true)
    protected String macroName;

    public long getMacroId() {
        return macroId;
    }

    public void setMacroId(long value) {
        this.macroId = value;
    }

    public String getMacroName() {
        return macroName;
    }

    public void setMacroName(String value) {
        this.macroName = value;
    }
}
