/*
 * Maps the Copy, Move and Delete operation kinds to their XML strings; value() and fromValue
 * convert in both directions through the stored string.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OperationType.
 * 
 */
@XmlType(name = "OperationType")
@XmlEnum
public enum OperationType {

    @XmlEnumValue("Copy")
    COPY("Copy"),
    @XmlEnumValue("Move")
    MOVE("Move"),
    @XmlEnumValue("Delete")
    DELETE("Delete");
    private final String value;

    OperationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match against each constant's stored string, so "Move" returns MOVE
     * while "move" throws.
     */
    public static OperationType fromValue(String v) {
        for (OperationType c: OperationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null or unknown input lands here, with that input as the message.
        throw new IllegalArgumentException(v);
    }

}
