package com.garvovan.dc.dcp.ws.v1.schemas.toolbox;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PasswordEncodingType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * <simpleType name="PasswordEncodingType">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="Default"/>
 *     <enumeration value="Plaintext"/>
 *     <enumeration value="Base64"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PasswordEncodingType", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/toolbox")
@XmlEnum
public enum PasswordEncodingType {

    /**
     * On the wire the XmlEnumValue strings are used, not the constant names. So BASE_64 is written
     * and read as "Base64", and changing one of these strings changes the XML.
     */
    @XmlEnumValue("Default")
    DEFAULT("Default"), @XmlEnumValue("Plaintext")
    PLAINTEXT("Plaintext"), @XmlEnumValue("Base64")
    BASE_64("Base64");

    private final String value;

    PasswordEncodingType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "base64" or null finds no constant and throws
     * IllegalArgumentException carrying the input.
     */
    public static PasswordEncodingType fromValue(String v) {
        for (PasswordEncodingType c : PasswordEncodingType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
