/*
 * Maps five status tokens, Unknown, NotRelevant, Normal, Warning and Error, to enum constants;
 * CheckItem holds one in its required status element.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WorkingStatusInfo.
 * 
 */
@XmlType(name = "WorkingStatusInfo")
@XmlEnum
public enum WorkingStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("NotRelevant")
    NOT_RELEVANT("NotRelevant"),
    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Warning")
    WARNING("Warning"),
    @XmlEnumValue("Error")
    ERROR("Error");
    private final String value;

    WorkingStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the five constants comparing each stored token with equals, so "NotRelevant" resolves
     * to NOT_RELEVANT and any other spelling throws.
     */
    public static WorkingStatusInfo fromValue(String v) {
        for (WorkingStatusInfo c: WorkingStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
