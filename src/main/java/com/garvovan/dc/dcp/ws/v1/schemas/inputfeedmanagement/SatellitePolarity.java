package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatellitePolarity.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatellitePolarity">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="Horizontal"/>
 *     &lt;enumeration value="Vertical"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatellitePolarity")
@XmlEnum
public enum SatellitePolarity {

    /**
     * NONE is a real value written as "None". It is distinct from a null field, which is omitted
     * from the XML.
     */
    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Horizontal")
    HORIZONTAL("Horizontal"),
    @XmlEnumValue("Vertical")
    VERTICAL("Vertical");
    private final String value;

    SatellitePolarity(String v) {
        value = v;
    }

    /**
     * Matches only "None", "Horizontal" or "Vertical" exactly. A different case or null throws
     * IllegalArgumentException.
     */
    public static  SatellitePolarity fromValue(String v) {
        for (SatellitePolarity c: SatellitePolarity.values()) {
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
