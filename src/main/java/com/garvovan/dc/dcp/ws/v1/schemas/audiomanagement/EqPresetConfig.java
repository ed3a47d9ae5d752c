/*
 * Gathers the full equalizer setup of one element within a preset for XML exchange: identity
 * (preset id, element type and id), bypass flags, broadband gains, band gain lists and subwoofer
 * stages. JAXB binds the sixteen fields directly in propOrder sequence. Most fields are
 * primitives, so absent elements read as 0 or false; eltType, trebleCutOffFrequency and
 * screenLossFilter can be null, and the three list fields are created on first read through their
 * getters.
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
@XmlType(name = "EqPresetConfig", propOrder = {
    "eqPresetId",
    "eltType",
    "eltId",
    "localEqBypass",
    "autoEqBypass",
    "eltGain",
    "bassGain",
    "trebleGain",
    "trebleCutOffFrequency",
    "bandGains",
    "grossmanBandGains",
    "grossmanBandsPerFader",
    "grossmanBandsOffset",
    "subwooferEqStages",
    "screenLossFilter",
    "mismatchedAutoEq"
})
public class EqPresetConfig {

    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // Unlike EQCurve, eltId here is a primitive long, so a missing element reads as 0 rather than
    // null.
    @XmlSchemaType(name = "unsignedInt")
    protected long eltId;
    protected boolean localEqBypass;
    // This is a primitive boolean while EQCurve holds autoEqBypass as a Boolean, so passing a null
    // EQCurve value straight to setAutoEqBypass throws NullPointerException on unboxing.
    protected boolean autoEqBypass;
    protected double eltGain;
    protected double bassGain;
    protected double trebleGain;
    // The cutoff is text, not a number, and has no whitespace adapter, so its value reaches
    // callers exactly as it was sent.
    @XmlElement(required = true)
    protected String trebleCutOffFrequency;
    // Both gain lists share the ArrayOfEqGain type but marshal under separate element names,
    // bandGains and grossmanBandGains.
    protected List<ArrayOfEqGain> bandGains;
    protected List<ArrayOfEqGain> grossmanBandGains;
    // grossmanBandsPerFader and grossmanBandsOffset are plain ints with no range applied here;
    // both default to 0.
    protected int grossmanBandsPerFader;
    protected int grossmanBandsOffset;
    protected List<ArrayOfSubwooferConfig> subwooferEqStages;
    // Boxed Boolean: null means the element was absent, distinct from an explicit false.
    protected Boolean screenLossFilter;
    protected boolean mismatchedAutoEq;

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

    public long getEltId() {
        return eltId;
    }

    public void setEltId(long value) {
        this.eltId = value;
    }

    public boolean isLocalEqBypass() {
        return localEqBypass;
    }

    public void setLocalEqBypass(boolean value) {
        this.localEqBypass = value;
    }

    public boolean isAutoEqBypass() {
        return autoEqBypass;
    }

    public void setAutoEqBypass(boolean value) {
        this.autoEqBypass = value;
    }

    public double getEltGain() {
        return eltGain;
    }

    public void setEltGain(double value) {
        this.eltGain = value;
    }

    public double getBassGain() {
        return bassGain;
    }

    public void setBassGain(double value) {
        this.bassGain = value;
    }

    public double getTrebleGain() {
        return trebleGain;
    }

    public void setTrebleGain(double value) {
        this.trebleGain = value;
    }

    public String getTrebleCutOffFrequency() {
        return trebleCutOffFrequency;
    }

    public void setTrebleCutOffFrequency(String value) {
        this.trebleCutOffFrequency = value;
    }

    public List<ArrayOfEqGain> getBandGains() {
        // Each list getter allocates an empty ArrayList on first call and returns the live list;
        // there are no setters, so callers change contents through the returned reference.
        if (bandGains == null) {
            bandGains = new ArrayList<ArrayOfEqGain>();
        }
        return this.bandGains;
    }

    public List<ArrayOfEqGain> getGrossmanBandGains() {
        if (grossmanBandGains == null) {
            grossmanBandGains = new ArrayList<ArrayOfEqGain>();
        }
        return this.grossmanBandGains;
    }

    public int getGrossmanBandsPerFader() {
        return grossmanBandsPerFader;
    }

    public void setGrossmanBandsPerFader(int value) {
        this.grossmanBandsPerFader = value;
    }

    public int getGrossmanBandsOffset() {
        return grossmanBandsOffset;
    }

    public void setGrossmanBandsOffset(int value) {
        this.grossmanBandsOffset = value;
    }

    public List<ArrayOfSubwooferConfig> getSubwooferEqStages() {
        if (subwooferEqStages == null) {
            subwooferEqStages = new ArrayList<ArrayOfSubwooferConfig>();
        }
        return this.subwooferEqStages;
    }

    public Boolean isScreenLossFilter() {
        return screenLossFilter;
    }

    public void setScreenLossFilter(Boolean value) {
        this.screenLossFilter = value;
    }

    public boolean isMismatchedAutoEq() {
        return mismatchedAutoEq;
    }

    public void setMismatchedAutoEq(boolean value) {
        this.mismatchedAutoEq = value;
    }

}
