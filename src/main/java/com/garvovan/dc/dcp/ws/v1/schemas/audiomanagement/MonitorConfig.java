/*
 * Selects a monitor source, given as a numeric source type and an unsigned source index, together
 * with a display string; JAXB binds the three fields directly in that order.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonitorConfig", propOrder = {
    "sourceType",
    "sourceIndex",
    "display"
})
public class MonitorConfig {

    // sourceType is a raw int with no enum mapping, so any integer is accepted on either side of
    // the wire.
    protected int sourceType;
    @XmlSchemaType(name = "unsignedInt")
    protected long sourceIndex;
    @XmlElement(required = true)
    protected String display;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int value) {
        this.sourceType = value;
    }

    public long getSourceIndex() {
        return sourceIndex;
    }

    public void setSourceIndex(long value) {
        this.sourceIndex = value;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String value) {
        this.display = value;
    }

}
