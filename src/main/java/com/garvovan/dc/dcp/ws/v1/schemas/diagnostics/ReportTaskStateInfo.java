/*
 * Defines five report task states with their XML strings; value() reads a constant's string and
 * fromValue resolves a string to a constant by exact match.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.diagnostics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReportTaskStateInfo.
 * 
 */
@XmlType(name = "ReportTaskStateInfo")
@XmlEnum
public enum ReportTaskStateInfo {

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

    ReportTaskStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Because equals is called on the stored string, a null argument gives no match rather than a
     * NullPointerException and falls through to the throw.
     */
    public static ReportTaskStateInfo fromValue(String v) {
        for (ReportTaskStateInfo c: ReportTaskStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the rejected input.
        throw new IllegalArgumentException(v);
    }

}
