package com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          Security status regarding network services
 *         
 * 
 * <p>Java class for NetworkServiceStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="NetworkServiceStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Allowed"/>
 *     &lt;enumeration value="Blocked"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "NetworkServiceStatus", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/securitymanagement")
@XmlEnum
public enum NetworkServiceStatus {


    /**
     * Status is unkown. 
     *             
     * 
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),

    /**
     * Service allowed by DCP 
     *             
     * 
     */
    @XmlEnumValue("Allowed")
    ALLOWED("Allowed"),

    /**
     * Service blocked by DCP 
     *             
     * 
     */
    @XmlEnumValue("Blocked")
    BLOCKED("Blocked");
    /**
     * Holds the exact XML token; for example, BLOCKED is written as "Blocked".
     */
    private final String value;

    NetworkServiceStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively against the XML token. "Allowed" gives ALLOWED, while "ALLOWED", an
     * unlisted value or null throws IllegalArgumentException.
     */
    public static NetworkServiceStatus fromValue(String v) {
        for (NetworkServiceStatus c: NetworkServiceStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
