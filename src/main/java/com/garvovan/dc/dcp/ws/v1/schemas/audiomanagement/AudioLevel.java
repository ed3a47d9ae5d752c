/*
 * Reports one level reading for XML binding: an index with peak and rms values, all unsignedInt
 * numbers stored as longs with plain accessors.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioLevel", propOrder = {
    "levelIdx",
    "peakLevel",
    "rmsLevel"
})
public class AudioLevel {

    // No element is marked required, but primitives are always written and default to 0 when
    // missing on input.
    @XmlSchemaType(name = "unsignedInt")
    protected long levelIdx;
    @XmlSchemaType(name = "unsignedInt")
    protected long peakLevel;
    // Stored in a long so values above Integer.MAX_VALUE, up to 4294967295, fit; the setters do
    // not check the range.
    @XmlSchemaType(name = "unsignedInt")
    protected long rmsLevel;

    public long getLevelIdx() {
        return levelIdx;
    }

    public void setLevelIdx(long value) {
        this.levelIdx = value;
    }

    public long getPeakLevel() {
        return peakLevel;
    }

    public void setPeakLevel(long value) {
        this.peakLevel = value;
    }

    public long getRmsLevel() {
        return rmsLevel;
    }

    public void setRmsLevel(long value) {
        this.rmsLevel = value;
    }

}
