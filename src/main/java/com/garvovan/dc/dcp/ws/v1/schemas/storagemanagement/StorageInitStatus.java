/*
 * Five storage initialization states, Unknown, Idle, Running, Completed and Failed, carry their
 * XML strings; value() reads a constant's string and fromValue maps a string back.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StorageInitStatus.
 * 
 */
@XmlType(name = "StorageInitStatus")
@XmlEnum
public enum StorageInitStatus {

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

    StorageInitStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive scan in declaration order; for example, "Idle" returns IDLE and "idle"
     * throws.
     */
    public static StorageInitStatus fromValue(String v) {
        for (StorageInitStatus c: StorageInitStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and any unmatched string are rejected, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
