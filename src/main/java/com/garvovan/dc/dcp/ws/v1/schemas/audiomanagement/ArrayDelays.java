/*
 * Holds a useDefaults flag and three delay values for the ArrayDelays XML type, with accessors
 * that only copy values in and out.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayDelays", propOrder = {
    "useDefaults",
    "lssRssDelayMs",
    "lrsRrsDelayMs",
    "ltsRtsDelayMs"
})
public class ArrayDelays {

    // As a primitive boolean, this reads as false when the element is absent.
    protected boolean useDefaults;
    // Each unsignedInt is stored in a long because values can reach 4294967295, above
    // Integer.MAX_VALUE; the setters accept negative values without checking.
    @XmlSchemaType(name = "unsignedInt")
    protected long lssRssDelayMs;
    @XmlSchemaType(name = "unsignedInt")
    protected long lrsRrsDelayMs;
    @XmlSchemaType(name = "unsignedInt")
    protected long ltsRtsDelayMs;

    public boolean isUseDefaults() {
        return useDefaults;
    }

    public void setUseDefaults(boolean value) {
        this.useDefaults = value;
    }

    public long getLssRssDelayMs() {
        return lssRssDelayMs;
    }

    public void setLssRssDelayMs(long value) {
        this.lssRssDelayMs = value;
    }

    public long getLrsRrsDelayMs() {
        return lrsRrsDelayMs;
    }

    public void setLrsRrsDelayMs(long value) {
        this.lrsRrsDelayMs = value;
    }

    public long getLtsRtsDelayMs() {
        return ltsRtsDelayMs;
    }

    public void setLtsRtsDelayMs(long value) {
        this.ltsRtsDelayMs = value;
    }
}
