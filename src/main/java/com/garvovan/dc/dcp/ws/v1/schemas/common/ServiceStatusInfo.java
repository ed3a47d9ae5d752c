/*
 * Maps the three service-state tokens Unknown, Running and Stopped to enum constants and back by
 * exact text.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ServiceStatusInfo.
 * 
 */
@XmlType(name = "ServiceStatusInfo")
@XmlEnum
public enum ServiceStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Stopped")
    STOPPED("Stopped");
    private final String value;

    ServiceStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose token equals v exactly; "Running" gives RUNNING, while "running"
     * or null throws IllegalArgumentException.
     */
    public static ServiceStatusInfo fromValue(String v) {
        for (ServiceStatusInfo c: ServiceStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
