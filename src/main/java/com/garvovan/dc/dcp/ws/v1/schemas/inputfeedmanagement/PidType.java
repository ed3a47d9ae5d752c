package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PidType.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="PidType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="PCR"/>
 *     &lt;enumeration value="PSI"/>
 *     &lt;enumeration value="Audio"/>
 *     &lt;enumeration value="Video"/>
 *     &lt;enumeration value="Subtitle"/>
 *     &lt;enumeration value="Misc"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "PidType")
@XmlEnum
public enum PidType {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    PCR("PCR"),
    PSI("PSI"),
    @XmlEnumValue("Audio")
    AUDIO("Audio"),
    @XmlEnumValue("Video")
    VIDEO("Video"),
    @XmlEnumValue("Subtitle")
    SUBTITLE("Subtitle"),
    @XmlEnumValue("Misc")
    MISC("Misc");
    private final String value;

    PidType(String v) {
        value = v;
    }

    /**
     * Exact, case-sensitive match on the schema string. "Audio" gives AUDIO, but "AUDIO" or null
     * throws IllegalArgumentException.
     */
    public static  PidType fromValue(String v) {
        for (PidType c: PidType.values()) {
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
