package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          Loading policy for schedule
 *         
 * 
 * <p>Java class for LoadingPolicyInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LoadingPolicyInfo">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Default"/>
 *     &lt;enumeration value="Idle"/>
 *     &lt;enumeration value="Pause"/>
 *     &lt;enumeration value="Force"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LoadingPolicyInfo")
@XmlEnum
public enum LoadingPolicyInfo {


    /**
     * Schedule loading policy is unknown. 
     *             
     * 
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),

    /**
     * Loading policy follows Global configuration settings. 
     *             
     * 
     */
    @XmlEnumValue("Default")
    DEFAULT("Default"),

    /**
     * Loading will be done on IDLE periods. 
     *             
     * 
     */
    @XmlEnumValue("Idle")
    IDLE("Idle"),

    /**
     * Loading will not start but current will continue to play. 
     *             
     * 
     */
    @XmlEnumValue("Pause")
    PAUSE("Pause"),

    /**
     * Loading will start without waiting for schedule end. 
     *             
     * 
     */
    @XmlEnumValue("Force")
    FORCE("Force");
    /**
     * Holds the exact XML token, which differs from the constant name; for example, IDLE is
     * written as "Idle".
     */
    private final String value;

    LoadingPolicyInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively against the XML token, not the constant name. "Idle" gives IDLE,
     * while "IDLE", an unlisted value or null throws IllegalArgumentException.
     */
    public static LoadingPolicyInfo fromValue(String v) {
        for (LoadingPolicyInfo c: LoadingPolicyInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
