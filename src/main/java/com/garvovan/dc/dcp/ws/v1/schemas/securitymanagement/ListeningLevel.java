package com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ListeningLevel.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ListeningLevel">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Full"/>
 *     &lt;enumeration value="LocalOnly"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ListeningLevel", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/securitymanagement")
@XmlEnum
public enum ListeningLevel {

    @XmlEnumValue("Full")
    FULL("Full"),
    @XmlEnumValue("LocalOnly")
    LOCAL_ONLY("LocalOnly");
    /**
     * Holds the exact XML token; LOCAL_ONLY is written as "LocalOnly".
     */
    private final String value;

    ListeningLevel(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively against the XML token. "LocalOnly" gives LOCAL_ONLY, while
     * "LOCAL_ONLY" or null throws IllegalArgumentException.
     */
    public static ListeningLevel fromValue(String v) {
        for (ListeningLevel c: ListeningLevel.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
