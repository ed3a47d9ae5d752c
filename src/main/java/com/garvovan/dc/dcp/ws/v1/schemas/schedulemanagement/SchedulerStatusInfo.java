package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          Running status of the scheduler
 *         
 * 
 * <p>Java class for SchedulerStatusInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SchedulerStatusInfo">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Running"/>
 *     &lt;enumeration value="Stopped"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SchedulerStatusInfo")
@XmlEnum
public enum SchedulerStatusInfo {


    /**
     * Scheduler is in unknown status. 
     *             
     * 
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),

    /**
     * Scheduler is running. 
     *             
     * 
     */
    @XmlEnumValue("Running")
    RUNNING("Running"),

    /**
     * Scheduler is stopped. 
     *             
     * 
     */
    @XmlEnumValue("Stopped")
    STOPPED("Stopped");
    /**
     * Holds the exact XML token; for example, RUNNING is written as "Running".
     */
    private final String value;

    SchedulerStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively against the XML token. "Stopped" gives STOPPED, while "STOPPED", an
     * unlisted value or null throws IllegalArgumentException.
     */
    public static SchedulerStatusInfo fromValue(String v) {
        for (SchedulerStatusInfo c: SchedulerStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
