/*
 * Maps the XML token values of a chase lock state to Java constants; JAXB reads and writes the
 * lowercase strings, and fromValue gives code the same lookup.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This list gives the reference of locked host
 * 	
 * 
 * <p>Java class for ChaseLockInfo.
 * 
 */
@XmlType(name = "ChaseLockInfo")
@XmlEnum
public enum ChaseLockInfo {

    @XmlEnumValue("locked")
    LOCKED("locked"),
    @XmlEnumValue("missing")
    MISSING("missing"),
    @XmlEnumValue("invalid")
    INVALID("invalid");
    private final String value;

    ChaseLockInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ChaseLockInfo fromValue(String v) {
        for (ChaseLockInfo c: ChaseLockInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // No constant matched, and a null argument also ends here, since equals against null is
        // false.
        throw new IllegalArgumentException(v);
    }

}
