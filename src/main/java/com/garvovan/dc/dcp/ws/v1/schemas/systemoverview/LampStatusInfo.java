/*
 * Maps the three lamp states, exchanged as XML strings, to enum constants: JAXB uses the
 * @XmlEnumValue names, and fromValue serves code that holds the raw string.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LampStatusInfo.
 * 
 */
@XmlType(name = "LampStatusInfo")
@XmlEnum
public enum LampStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("On")
    ON("On"),
    @XmlEnumValue("Off")
    OFF("Off");
    private final String value;

    LampStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static LampStatusInfo fromValue(String v) {
        for (LampStatusInfo c: LampStatusInfo.values()) {
            // Matching is exact and case-sensitive, so "on" finds nothing, and null never matches;
            // both end in the exception.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
