/*
 * Holds seven job states as constants tied to XML strings; value() returns a constant's string and
 * fromValue finds the constant for a string, so the two round-trip.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for JobStateInfo.
 * 
 */
@XmlType(name = "JobStateInfo")
@XmlEnum
public enum JobStateInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pending")
    PENDING("Pending"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    /**
     * The XML string is the single word "CompletedWithErrors", unlike the underscored constant
     * name, so name() and value() differ here and fromValue needs that exact text.
     */
    @XmlEnumValue("CompletedWithErrors")
    COMPLETED_WITH_ERRORS("CompletedWithErrors"),
    @XmlEnumValue("Aborted")
    ABORTED("Aborted"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    JobStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against the stored strings, not constant names, so "COMPLETED_WITH_ERRORS" throws.
     */
    public static JobStateInfo fromValue(String v) {
        for (JobStateInfo c: JobStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and any unmatched string throw here, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
