package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RaidState.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="RaidState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Error"/>
 *     &lt;enumeration value="Normal"/>
 *     &lt;enumeration value="Recovering"/>
 *     &lt;enumeration value="Degraded"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "RaidState")
@XmlEnum
public enum RaidState {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Error")
    ERROR("Error"),
    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Recovering")
    RECOVERING("Recovering"),
    @XmlEnumValue("Degraded")
    DEGRADED("Degraded");
    /**
     * value is the XML literal, with capitals as written in the schema, for example "Recovering".
     * It is not the constant name "RECOVERING".
     */
    private final String value;

    RaidState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "Degraded" gives DEGRADED, while "degraded" or null
     * throws IllegalArgumentException.
     */
    public static RaidState fromValue(String v) {
        for (RaidState c: RaidState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
