/*
 * Five diagnostic task states, Unknown, Pending, Running, Completed and Failed, each carry their
 * XML string; value() returns it and fromValue maps a string back.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.diagnostics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosticTaskStatus.
 * 
 */
@XmlType(name = "DiagnosticTaskStatus")
@XmlEnum
public enum DiagnosticTaskStatus {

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

    DiagnosticTaskStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive search in declaration order; for example, "Pending" gives PENDING.
     */
    public static DiagnosticTaskStatus fromValue(String v) {
        for (DiagnosticTaskStatus c: DiagnosticTaskStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Input that equals no stored string, null included, is rejected here.
        throw new IllegalArgumentException(v);
    }

}
