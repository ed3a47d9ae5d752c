package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingActId.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatelliteScramblingActId">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Injected"/>
 *     &lt;enumeration value="Buried"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatelliteScramblingActId")
@XmlEnum
public enum SatelliteScramblingActId {

    /**
     * Written as "Injected" or "Buried". SatelliteScramblingKeyBissE declares its actid field of
     * this type as an XML token.
     */
    @XmlEnumValue("Injected")
    INJECTED("Injected"),
    @XmlEnumValue("Buried")
    BURIED("Buried");
    private final String value;

    SatelliteScramblingActId(String v) {
        value = v;
    }

    /**
     * Case-sensitive lookup. null or "injected" throws IllegalArgumentException with the input as
     * its message.
     */
    public static  SatelliteScramblingActId fromValue(String v) {
        for (SatelliteScramblingActId c: SatelliteScramblingActId.values()) {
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
