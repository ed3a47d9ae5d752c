package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingKeyType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatelliteScramblingKeyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Biss-1"/>
 *     &lt;enumeration value="Biss-E"/>
 *     &lt;enumeration value="Injected-ID"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatelliteScramblingKeyType")
@XmlEnum
public enum SatelliteScramblingKeyType {

    /**
     * BISS_E shares this line but is a separate constant with its own annotation. The XML strings
     * are hyphenated, while the Java names use underscores.
     */
    @XmlEnumValue("Biss-1")
    BISS_1("Biss-1"), @XmlEnumValue("Biss-E") BISS_E("Biss-E"),
    @XmlEnumValue("Injected-ID")
    INJECTED_ID("Injected-ID");
    private final String value;

    SatelliteScramblingKeyType(String v) {
        value = v;
    }

    /**
     * "Biss-1" maps to BISS_1, but "BISS_1" or null throws IllegalArgumentException.
     */
    public static  SatelliteScramblingKeyType fromValue(String v) {
        for (SatelliteScramblingKeyType c : SatelliteScramblingKeyType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

}
