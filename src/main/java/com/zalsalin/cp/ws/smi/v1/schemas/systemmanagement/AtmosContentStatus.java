/*
 * Lists the three content states the service reports as enum constants. Their lowercase camel-case
 * strings are what JAXB reads and writes in XML.
 */
package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AtmosContentStatus.
 * 
 */
@XmlType(name = "atmosContentStatus")
@XmlEnum
public enum AtmosContentStatus {

    @XmlEnumValue("dolbyAtmos")
    DOLBY_ATMOS("dolbyAtmos"),
    @XmlEnumValue("pcmWhenAtmosExpected")
    PCM_WHEN_ATMOS_EXPECTED("pcmWhenAtmosExpected"),
    @XmlEnumValue("noAtmos")
    NO_ATMOS("noAtmos");
    private final String value;

    AtmosContentStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static AtmosContentStatus fromValue(String v) {
        // Compares against those exact strings in declaration order. A string that differs from a
        // listed one only in case, or null, matches nothing and throws IllegalArgumentException.
        for (AtmosContentStatus c: AtmosContentStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
