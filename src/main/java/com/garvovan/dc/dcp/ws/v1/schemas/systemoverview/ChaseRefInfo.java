/*
 * Maps the chase reference tokens internal, sync_in and input to constants; each constant keeps
 * its XML string, which value() returns and fromValue matches back.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This list gives the reference of the chase
 * 	
 * 
 * <p>Java class for ChaseRefInfo.
 * 
 */
@XmlType(name = "ChaseRefInfo")
@XmlEnum
public enum ChaseRefInfo {

    @XmlEnumValue("internal")
    INTERNAL("internal"),
    /**
     * The XML token keeps its underscore, so fromValue("sync_in") finds SYNC_IN, while "SYNC_IN"
     * or "sync-in" throws.
     */
    @XmlEnumValue("sync_in")
    SYNC_IN("sync_in"),
    @XmlEnumValue("input")
    INPUT("input");
    private final String value;

    ChaseRefInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ChaseRefInfo fromValue(String v) {
        for (ChaseRefInfo c: ChaseRefInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
