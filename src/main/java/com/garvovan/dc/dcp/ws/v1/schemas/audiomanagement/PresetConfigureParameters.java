/*
 * Binds a preset name and a defined flag to XML, in that order; the name is mandatory in the
 * schema and starts null.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetConfigureParameters", propOrder = {
    "eqPresetName",
    "defined"
})
public class PresetConfigureParameters {

    @XmlElement(required = true)
    protected String eqPresetName;
    // Primitive boolean: absent on input reads false, the same as an explicit false.
    protected boolean defined;

    public String getEqPresetName() {
        return eqPresetName;
    }

    public void setEqPresetName(String value) {
        this.eqPresetName = value;
    }

    public boolean isDefined() {
        return defined;
    }

    public void setDefined(boolean value) {
        this.defined = value;
    }

}
