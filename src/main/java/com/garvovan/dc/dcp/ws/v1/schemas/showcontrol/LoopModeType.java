package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LoopModeType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LoopModeType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Pause"/>
 *     &lt;enumeration value="Replay"/>
 *     &lt;enumeration value="Rewind"/>
 *     &lt;enumeration value="Eject"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LoopModeType")
@XmlEnum
public enum LoopModeType {

    /**
     * UNKNOWN is an ordinary listed value, not a fallback for unrecognised input.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pause")
    PAUSE("Pause"),
    @XmlEnumValue("Replay")
    REPLAY("Replay"),
    @XmlEnumValue("Rewind")
    REWIND("Rewind"),
    @XmlEnumValue("Eject")
    EJECT("Eject");
    private final String value;

    LoopModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup, so "pause" fails. Null or unlisted strings throw
     * IllegalArgumentException.
     */
    public static LoopModeType fromValue(String v) {
        for (LoopModeType c: LoopModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
