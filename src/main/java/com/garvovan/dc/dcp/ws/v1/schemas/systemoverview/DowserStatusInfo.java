/*
 * Three states, Unknown, Open and Closed, are tied to their XML strings; value() gives a
 * constant's string and fromValue finds the constant for one.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DowserStatusInfo.
 * 
 */
@XmlType(name = "DowserStatusInfo")
@XmlEnum
public enum DowserStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Open")
    OPEN("Open"),
    @XmlEnumValue("Closed")
    CLOSED("Closed");
    private final String value;

    DowserStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only, so "Open" returns OPEN while "open" or "OPEN" throws.
     */
    public static DowserStatusInfo fromValue(String v) {
        for (DowserStatusInfo c: DowserStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and unmatched strings end here, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
