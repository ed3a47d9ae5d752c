/*
 * Maps the live status tokens to constants for JAXB binding; value() and fromValue convert between
 * a constant and its exact XML string.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This list gives the reference of the live status
 * 	
 * 
 * <p>Java class for LiveStatusInfo.
 * 
 */
@XmlType(name = "LiveStatusInfo")
@XmlEnum
public enum LiveStatusInfo {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Acquiring")
    ACQUIRING("Acquiring"),
    @XmlEnumValue("Idling")
    IDLING("Idling");
    private final String value;

    LiveStatusInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "Running" gives RUNNING, but "running" or null reaches
     * the IllegalArgumentException, whose message is the rejected text.
     */
    public static LiveStatusInfo fromValue(String v) {
        for (LiveStatusInfo c: LiveStatusInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
