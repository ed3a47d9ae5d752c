/*
 * Maps the three compliance tokens of the XML schema to enum constants, converting between
 * constant and token by exact text in both directions.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ComplianceInfo.
 * 
 */
@XmlType(name = "ComplianceInfo")
@XmlEnum
public enum ComplianceInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Digicine")
    DIGICINE("Digicine"),
    @XmlEnumValue("SMPTE")
    SMPTE("SMPTE");
    private final String value;

    ComplianceInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order with a case-sensitive match, so "SMPTE" gives SMPTE
     * while "smpte" or null throws IllegalArgumentException.
     */
    public static ComplianceInfo fromValue(String v) {
        for (ComplianceInfo c: ComplianceInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
