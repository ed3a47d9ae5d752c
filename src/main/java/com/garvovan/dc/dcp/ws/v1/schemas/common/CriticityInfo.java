/*
 * Lists five severity levels, from Unknown through Information, Warning and Error to Critical,
 * each tied to its XML string; value() reads that string and fromValue looks a constant up by it.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CriticityInfo.
 * 
 */
@XmlType(name = "CriticityInfo")
@XmlEnum
public enum CriticityInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Information")
    INFORMATION("Information"),
    @XmlEnumValue("Warning")
    WARNING("Warning"),
    @XmlEnumValue("Error")
    ERROR("Error"),
    @XmlEnumValue("Critical")
    CRITICAL("Critical");
    private final String value;

    CriticityInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive, so "Warning" yields WARNING and "WARNING" throws.
     */
    public static CriticityInfo fromValue(String v) {
        for (CriticityInfo c: CriticityInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null and any unmatched string are rejected here.
        throw new IllegalArgumentException(v);
    }

}
