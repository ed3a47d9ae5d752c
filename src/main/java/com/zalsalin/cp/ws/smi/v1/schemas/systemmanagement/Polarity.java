/*
 * Maps the XML polarity strings "Normal" and "Inverted" to enum constants; value() gives the XML
 * text and fromValue turns text back into a constant.
 */
package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Polarity.
 * 
 */
@XmlType(name = "polarity")
@XmlEnum
public enum Polarity {

    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Inverted")
    INVERTED("Inverted");
    private final String value;

    Polarity(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static Polarity fromValue(String v) {
        for (Polarity c: Polarity.values()) {
            // The match is exact and case-sensitive, so "normal" or null finds nothing.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any text that matches no constant, null included, ends here with the input as the
        // exception message.
        throw new IllegalArgumentException(v);
    }

}
