package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          Loop mode for schedule
 *         
 * 
 * <p>Java class for LoopModeInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LoopModeInfo">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Default"/>
 *     &lt;enumeration value="PlayOnce"/>
 *     &lt;enumeration value="PlayLoop"/>
 *     &lt;enumeration value="PlayRewind"/>
 *     &lt;enumeration value="PlayEject"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LoopModeInfo")
@XmlEnum
public enum LoopModeInfo {


    /**
     * Schedule loop mode is unknown. 
     *             
     * 
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),

    /**
     * Loop mode follows Global configuration settings. 
     *             
     * 
     */
    @XmlEnumValue("Default")
    DEFAULT("Default"),

    /**
     * Playout a Play List exactly 1 time 
     *             
     * 
     */
    @XmlEnumValue("PlayOnce")
    PLAY_ONCE("PlayOnce"),

    /**
     * Loop a Playlist infinitely such that when the Sub List is complete, the 
     *             playout returns to the start of the Playlist 
     *             
     * 
     */
    @XmlEnumValue("PlayLoop")
    PLAY_LOOP("PlayLoop"),

    /**
     * At the end of playback, rewind to the beginning of the content. 
     *             
     * 
     */
    @XmlEnumValue("PlayRewind")
    PLAY_REWIND("PlayRewind"),

    /**
     * At the end of playback, stop and eject the content. 
     *             
     * 
     */
    @XmlEnumValue("PlayEject")
    PLAY_EJECT("PlayEject");
    /**
     * Holds the exact XML token; for example, PLAY_ONCE is written as "PlayOnce" and PLAY_EJECT as
     * "PlayEject".
     */
    private final String value;

    LoopModeInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches case-sensitively against the XML token, not the constant name. "PlayLoop" gives
     * PLAY_LOOP, while "PLAY_LOOP", an unlisted value or null throws IllegalArgumentException.
     */
    public static LoopModeInfo fromValue(String v) {
        for (LoopModeInfo c: LoopModeInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
