package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteTone.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatelliteTone">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Off"/>
 *     &lt;enumeration value="On"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatelliteTone")
@XmlEnum
public enum SatelliteTone {

    /**
     * The enum has two values, but a field of this type can also be null, giving callers three
     * states.
     */
    @XmlEnumValue("Off")
    OFF("Off"),
    @XmlEnumValue("On")
    ON("On");
    private final String value;

    SatelliteTone(String v) {
        value = v;
    }

    /**
     * Matches only "Off" or "On" exactly. Any other input throws IllegalArgumentException.
     */
    public static  SatelliteTone fromValue(String v) {
        for (SatelliteTone c: SatelliteTone.values()) {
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
