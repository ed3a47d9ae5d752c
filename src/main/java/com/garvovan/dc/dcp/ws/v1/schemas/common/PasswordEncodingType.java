/*
 * Lists the encodings that the encoding attribute of EncodedPassword may carry, each constant tied
 * to its exact XML token.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PasswordEncodingType.
 * 
 */
@XmlType(name = "PasswordEncodingType")
@XmlEnum
public enum PasswordEncodingType {

    @XmlEnumValue("Default")
    DEFAULT("Default"),
    @XmlEnumValue("Plaintext")
    PLAINTEXT("Plaintext"),
    @XmlEnumValue("Base64")
    BASE_64("Base64"),
    /**
     * The token has a hyphen where the constant name has an underscore, so conversions must go
     * through value() and fromValue(), not name().
     */
    @XmlEnumValue("Base64-enc")
    BASE_64_ENC("Base64-enc");
    private final String value;

    PasswordEncodingType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the token exactly and case-sensitively; unknown text or null throws.
     */
    public static PasswordEncodingType fromValue(String v) {
        for (PasswordEncodingType c: PasswordEncodingType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
