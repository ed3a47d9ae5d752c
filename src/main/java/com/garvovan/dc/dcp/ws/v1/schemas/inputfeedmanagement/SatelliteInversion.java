package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteInversion.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatelliteInversion">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Auto"/>
 *     &lt;enumeration value="Off"/>
 *     &lt;enumeration value="On"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatelliteInversion")
@XmlEnum
public enum SatelliteInversion {

    /**
     * XML uses the annotated strings. Reordering the constants leaves XML unchanged but shifts
     * ordinal() and the scan order of fromValue.
     */
    @XmlEnumValue("Auto")
    AUTO("Auto"),
    @XmlEnumValue("Off")
    OFF("Off"),
    @XmlEnumValue("On")
    ON("On");
    private final String value;

    SatelliteInversion(String v) {
        value = v;
    }

    /**
     * Returns the constant whose string equals v exactly. "on" or null throws
     * IllegalArgumentException.
     */
    public static  SatelliteInversion fromValue(String v) {
        for (SatelliteInversion c: SatelliteInversion.values()) {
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
