package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for KeyValidity.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="KeyValidity">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="NotYetValid"/>
 *     &lt;enumeration value="Valid"/>
 *     &lt;enumeration value="Expired"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "KeyValidity")
@XmlEnum
public enum KeyValidity {

    /**
     * The XmlEnumValue string is what JAXB reads and writes. It must equal the constructor
     * argument so that fromValue and JAXB accept the same text.
     */
    @XmlEnumValue("NotYetValid")
    NOT_YET_VALID("NotYetValid"),
    @XmlEnumValue("Valid")
    VALID("Valid"),
    @XmlEnumValue("Expired")
    EXPIRED("Expired");
    private final String value;

    KeyValidity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the XML string. fromValue("Valid") returns VALID, while
     * "valid" or null throws IllegalArgumentException carrying the input.
     */
    public static KeyValidity fromValue(String v) {
        for (KeyValidity c: KeyValidity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
