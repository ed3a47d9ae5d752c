/*
 * Maps the XML token to a Java constant, and JAXB reads and writes each constant as the string in
 * its @XmlEnumValue.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FeatureName")
@XmlEnum
public enum FeatureName {

    @XmlEnumValue("Auro")
    AURO("Auro");
    private final String value;

    FeatureName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() for an exact, case-sensitive match, so "auro" or null throws
     * IllegalArgumentException carrying the input.
     */
    public static FeatureName fromValue(String v) {
        for (FeatureName c: FeatureName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
