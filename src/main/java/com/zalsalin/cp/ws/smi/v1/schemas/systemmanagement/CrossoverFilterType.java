package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for crossoverFilterType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="crossoverFilterType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Bessel"/>
 *     &lt;enumeration value="Butterworth"/>
 *     &lt;enumeration value="Linkwitzriley"/>
 *     &lt;enumeration value="Crosssplit"/>
 *     &lt;enumeration value="Linphase"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "crossoverFilterType")
@XmlEnum
public enum CrossoverFilterType {

    /**
     * The XML literal differs in case from the constant; for example, LINKWITZRILEY is written as
     * "Linkwitzriley". Only the annotation string matters on the wire.
     */
    @XmlEnumValue("Bessel")
    BESSEL("Bessel"),
    @XmlEnumValue("Butterworth")
    BUTTERWORTH("Butterworth"),
    @XmlEnumValue("Linkwitzriley")
    LINKWITZRILEY("Linkwitzriley"),
    @XmlEnumValue("Crosssplit")
    CROSSSPLIT("Crosssplit"),
    @XmlEnumValue("Linphase")
    LINPHASE("Linphase");
    private final String value;

    CrossoverFilterType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is case-sensitive against the XML literal, so "BESSEL" or "bessel" throws
     * IllegalArgumentException. A null string throws the same exception.
     */
    public static CrossoverFilterType fromValue(String v) {
        for (CrossoverFilterType c: CrossoverFilterType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
