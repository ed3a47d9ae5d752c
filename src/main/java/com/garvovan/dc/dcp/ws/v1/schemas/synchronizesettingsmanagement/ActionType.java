/*
 * Three actions, None, Compare and Synchronize, are each tied to an XML string; value() and
 * fromValue convert in both directions.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ActionType.
 * 
 */
@XmlType(name = "ActionType")
@XmlEnum
public enum ActionType {

    /**
     * NONE is an ordinary constant with the string "None"; fromValue returns it only for that
     * exact text and not for null.
     */
    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Compare")
    COMPARE("Compare"),
    @XmlEnumValue("Synchronize")
    SYNCHRONIZE("Synchronize");
    private final String value;

    ActionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive match on the stored strings, so "compare" throws.
     */
    public static ActionType fromValue(String v) {
        for (ActionType c: ActionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The message is the rejected input.
        throw new IllegalArgumentException(v);
    }

}
