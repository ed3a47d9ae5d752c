package com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for NetworkConfigType.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 *
 * <pre>
 * &lt;simpleType name="NetworkConfigType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Static"/>
 *     &lt;enumeration value="Dhcp"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "NetworkConfigType")
@XmlEnum
public enum NetworkConfigType {

    /**
     * JAXB maps each constant by its XmlEnumValue, so the string passed to the constructor must
     * stay identical to that annotation.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"), @XmlEnumValue("Static")
    STATIC("Static"), @XmlEnumValue("Dhcp")
    DHCP("Dhcp");
    private final String value;

    NetworkConfigType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. A null or any other spelling, e.g. "dhcp", throws
     * IllegalArgumentException carrying the input.
     */
    public static NetworkConfigType fromValue(String v) {
        for (NetworkConfigType c : NetworkConfigType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
