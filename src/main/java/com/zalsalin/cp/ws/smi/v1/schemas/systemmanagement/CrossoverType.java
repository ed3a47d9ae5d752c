package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for crossoverType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="crossoverType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LowPass"/>
 *     &lt;enumeration value="HighPass"/>
 *     &lt;enumeration value="BandPass"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "crossoverType")
@XmlEnum
public enum CrossoverType {

    /**
     * The wire values are the camel-case strings in the annotations, such as "LowPass" for
     * LOW_PASS.
     */
    @XmlEnumValue("LowPass")
    LOW_PASS("LowPass"),
    @XmlEnumValue("HighPass")
    HIGH_PASS("HighPass"),
    @XmlEnumValue("BandPass")
    BAND_PASS("BandPass");
    private final String value;

    CrossoverType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is case-sensitive. Any string outside the three literals, including null, throws
     * IllegalArgumentException.
     */
    public static CrossoverType fromValue(String v) {
        for (CrossoverType c: CrossoverType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
