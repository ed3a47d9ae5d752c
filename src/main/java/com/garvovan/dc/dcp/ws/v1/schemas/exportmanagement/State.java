/*
 * Six export states from Unknown to Failed, including Cancelled, are mapped to their XML strings;
 * value() and fromValue convert between constant and string.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for State.
 * 
 */
@XmlType(name = "State")
@XmlEnum
public enum State {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pending")
    PENDING("Pending"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Cancelled")
    CANCELLED("Cancelled"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    State(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Walks values() in order and returns the first constant whose stored string equals the
     * argument, so "Cancelled" gives CANCELLED while "Canceled" throws.
     */
    public static State fromValue(String v) {
        for (State c: State.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached when nothing matches, null included.
        throw new IllegalArgumentException(v);
    }

}
