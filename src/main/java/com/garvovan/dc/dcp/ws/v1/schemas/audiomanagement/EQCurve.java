/*
 * Describes the gain curve of one equalizer element, bound to XML by field. The element type is
 * mandatory, while eltId and autoEqBypass are boxed so that a missing element stays null; the
 * gains list has no setter and is built on first read.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EQCurve", propOrder = {
    "eqPresetId",
    "eltType",
    "eltId",
    "gains",
    "perEltGain",
    "autoEqBypass"
})
public class EQCurve {

    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // xs:unsignedInt spans 0 to 4294967295, above the int range, so the value is held in a long.
    @XmlSchemaType(name = "unsignedInt")
    protected Long eltId;
    // Each entry marshals as its own repeated gains element; an empty list writes none.
    protected List<ArrayOfEqGain> gains;
    protected double perEltGain;
    protected Boolean autoEqBypass;

    public long getEqPresetId() {
        return eqPresetId;
    }

    public void setEqPresetId(long value) {
        this.eqPresetId = value;
    }

    public EqCurveEltTypes getEltType() {
        return eltType;
    }

    public void setEltType(EqCurveEltTypes value) {
        this.eltType = value;
    }

    public Long getEltId() {
        return eltId;
    }

    public void setEltId(Long value) {
        this.eltId = value;
    }

    public List<ArrayOfEqGain> getGains() {
        // Lazy creation means the getter never returns null, and callers add entries to the
        // returned live list; without it every read would need a null check.
        if (gains == null) {
            gains = new ArrayList<ArrayOfEqGain>();
        }
        return this.gains;
    }

    public double getPerEltGain() {
        return perEltGain;
    }

    public void setPerEltGain(double value) {
        this.perEltGain = value;
    }

    public Boolean isAutoEqBypass() {
        return autoEqBypass;
    }

    public void setAutoEqBypass(Boolean value) {
        this.autoEqBypass = value;
    }

}
