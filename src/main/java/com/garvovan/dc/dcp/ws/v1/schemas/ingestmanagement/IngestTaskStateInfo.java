/*
 * Lists eight ingest task states, among them Scheduled and Paused, each paired with its XML
 * string; value() exposes that string and fromValue maps a string back to its constant, throwing
 * when nothing matches.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IngestTaskStateInfo.
 * 
 */
@XmlType(name = "IngestTaskStateInfo")
@XmlEnum
public enum IngestTaskStateInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pending")
    PENDING("Pending"),
    @XmlEnumValue("Scheduled")
    SCHEDULED("Scheduled"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Paused")
    PAUSED("Paused"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Aborted")
    ABORTED("Aborted"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    IngestTaskStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * With eight constants the scan makes at most eight comparisons; matching is case-sensitive,
     * so "Paused" returns PAUSED and "paused" throws.
     */
    public static IngestTaskStateInfo fromValue(String v) {
        for (IngestTaskStateInfo c: IngestTaskStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null input also ends here.
        throw new IllegalArgumentException(v);
    }

}
