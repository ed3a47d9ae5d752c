/*
 * Wraps a single destination preset id for XML binding, typed xs:unsignedInt and held in a long
 * because its range, 0 to 4294967295, overflows int.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetCopyParameters", propOrder = {
    "eqPresetDestId"
})
public class PresetCopyParameters {

    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetDestId;

    public long getEqPresetDestId() {
        return eqPresetDestId;
    }

    public void setEqPresetDestId(long value) {
        this.eqPresetDestId = value;
    }

}
