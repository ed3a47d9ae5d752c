/*
 * Five ingest scan states, Unknown, Idle, Running, Completed and Failed, are tied to XML strings;
 * value() returns a constant's string and fromValue does the reverse lookup.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IngestScanStatusInfo.
 * 
 */
@XmlType(name = "IngestScanStatusInfo")
@XmlEnum
public enum IngestScanStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Idle")
    IDLE("Idle"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    IngestScanStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Comparison uses the stored string's equals, so null never matches and the lookup is
     * case-sensitive.
     */
    public static IngestScanStatusInfo fromValue(String v) {
        for (IngestScanStatusInfo c: IngestScanStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The exception message is the unmatched input.
        throw new IllegalArgumentException(v);
    }

}
