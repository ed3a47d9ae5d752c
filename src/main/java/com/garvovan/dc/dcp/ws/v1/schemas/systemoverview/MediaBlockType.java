/*
 * Maps the media block type tokens Unknown, SM and LD to constants, with value() and fromValue
 * converting both ways.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MediaBlockType.
 * 
 */
@XmlType(name = "MediaBlockType")
@XmlEnum
public enum MediaBlockType {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    /**
     * With no XmlEnumValue, JAXB uses the constant name, which already equals the token here,
     * unlike for UNKNOWN.
     */
    SM("SM"),
    LD("LD");
    private final String value;

    MediaBlockType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static MediaBlockType fromValue(String v) {
        for (MediaBlockType c: MediaBlockType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
