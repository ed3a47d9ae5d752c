/*
 * Five schedule states, Unknown, Scheduled, Running, Completed and Failed, are paired with their
 * XML strings; value() gives the string and fromValue finds the constant for it.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ScheduleStatusInfo.
 * 
 */
@XmlType(name = "ScheduleStatusInfo")
@XmlEnum
public enum ScheduleStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Scheduled")
    SCHEDULED("Scheduled"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("Failed")
    FAILED("Failed");
    private final String value;

    ScheduleStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * "Scheduled" returns SCHEDULED; a string that differs in case or spacing finds no match.
     */
    public static ScheduleStatusInfo fromValue(String v) {
        for (ScheduleStatusInfo c: ScheduleStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and unmatched strings throw here.
        throw new IllegalArgumentException(v);
    }

}
