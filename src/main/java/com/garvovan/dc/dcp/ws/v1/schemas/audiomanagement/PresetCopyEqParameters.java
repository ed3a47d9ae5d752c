/*
 * Holds an element type and element id plus a destination preset id and a destination element id
 * for XML binding. All three ids are xs:unsignedInt carried in longs, and eltType is the only
 * reference field, so it alone starts null.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetCopyEqParameters", propOrder = {
    "eltType",
    "eltId",
    "eqPresetDestId",
    "eltDestId"
})
public class PresetCopyEqParameters {

    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // Since these longs are primitives, an omitted id reads as 0, which is also a valid
    // unsignedInt value.
    @XmlSchemaType(name = "unsignedInt")
    protected long eltId;
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetDestId;
    @XmlSchemaType(name = "unsignedInt")
    protected long eltDestId;

    public EqCurveEltTypes getEltType() {
        return eltType;
    }

    public void setEltType(EqCurveEltTypes value) {
        this.eltType = value;
    }

    public long getEltId() {
        return eltId;
    }

    public void setEltId(long value) {
        this.eltId = value;
    }

    public long getEqPresetDestId() {
        return eqPresetDestId;
    }

    public void setEqPresetDestId(long value) {
        this.eqPresetDestId = value;
    }

    public long getEltDestId() {
        return eltDestId;
    }

    public void setEltDestId(long value) {
        this.eltDestId = value;
    }

}
