package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RaidType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="RaidType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Linear"/>
 *     &lt;enumeration value="Stripe"/>
 *     &lt;enumeration value="Mirror"/>
 *     &lt;enumeration value="Raid3"/>
 *     &lt;enumeration value="Raid5"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "RaidType")
@XmlEnum
public enum RaidType {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Linear")
    LINEAR("Linear"),
    @XmlEnumValue("Stripe")
    STRIPE("Stripe"),
    @XmlEnumValue("Mirror")
    MIRROR("Mirror"),
    /**
     * Constant names and XML literals differ here: RAID_3 is written as "Raid3" and RAID_5 as
     * "Raid5". Persist or compare value(), not name().
     */
    @XmlEnumValue("Raid3")
    RAID_3("Raid3"),
    @XmlEnumValue("Raid5")
    RAID_5("Raid5");
    private final String value;

    RaidType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup is a linear, case-sensitive scan, so "raid5" or null throws IllegalArgumentException
     * instead of returning UNKNOWN.
     */
    public static RaidType fromValue(String v) {
        for (RaidType c: RaidType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
