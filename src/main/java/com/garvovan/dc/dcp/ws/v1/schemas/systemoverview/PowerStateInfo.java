package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PowerStateInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * <simpleType name="PowerStateInfo">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="Unknown"/>
 *     <enumeration value="On"/>
 *     <enumeration value="Off"/>
 *     <enumeration value="Standby"/>
 *     <enumeration value="StandbyInProgress"/>
 *     <enumeration value="RebootInProgress"/>
 *     <enumeration value="ShutdownInProgress"/>
 *     <enumeration value="WakeupInProgress"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PowerStateInfo")
@XmlEnum
public enum PowerStateInfo {

    /**
     * Each constant maps to the string in its XmlEnumValue, which is what goes on the wire. The
     * value field repeats that string for value() and fromValue(), so the two must be changed
     * together.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("On")
    ON("On"),
    @XmlEnumValue("Off")
    OFF("Off"),
    @XmlEnumValue("Standby")
    STANDBY("Standby"),
    @XmlEnumValue("StandbyInProgress")
    STANDBY_IN_PROGRESS("StandbyInProgress"),
    @XmlEnumValue("RebootInProgress")
    REBOOT_IN_PROGRESS("RebootInProgress"),
    @XmlEnumValue("ShutdownInProgress")
    SHUTDOWN_IN_PROGRESS("ShutdownInProgress"),
    @XmlEnumValue("WakeupInProgress")
    WAKEUP_IN_PROGRESS("WakeupInProgress");
    private final String value;

    PowerStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match over all constants: "Standby" gives STANDBY, while "standby" or
     * null throws IllegalArgumentException. "Unknown" is a real constant, not a fallback.
     */
    public static PowerStateInfo fromValue(String v) {
        for (PowerStateInfo c: PowerStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
