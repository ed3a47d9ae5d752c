/*
 * Binds one equalizer band gain: an unsigned band index and a decibel value.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EqGain", propOrder = {
    "index",
    "db"
})
public class EqGain {

    @XmlSchemaType(name = "unsignedInt")
    protected long index;
    // The field is db but the XML element is named dB and the accessors are getDB and setDB;
    // renaming the field leaves the wire name unchanged while this annotation stays.
    @XmlElement(name = "dB")
    protected double db;

    public long getIndex() {
        return index;
    }

    public void setIndex(long value) {
        this.index = value;
    }

    public double getDB() {
        return db;
    }

    public void setDB(double value) {
        this.db = value;
    }

}
