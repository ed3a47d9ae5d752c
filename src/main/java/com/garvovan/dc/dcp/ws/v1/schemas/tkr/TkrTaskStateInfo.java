/*
 * Enumerates the five task states exchanged as XML strings. JAXB uses the @XmlEnumValue names when
 * reading and writing, while value and fromValue convert between constant and string by hand.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TkrTaskStateInfo.
 * 
 */
@XmlType(name = "TkrTaskStateInfo")
@XmlEnum
public enum TkrTaskStateInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pending")
    PENDING("Pending"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    TkrTaskStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static TkrTaskStateInfo fromValue(String v) {
        // Scans the five constants in declaration order, so "Running" returns RUNNING. Any string
        // not listed, including null or "running", falls through to the IllegalArgumentException
        // that carries that string.
        for (TkrTaskStateInfo c: TkrTaskStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
