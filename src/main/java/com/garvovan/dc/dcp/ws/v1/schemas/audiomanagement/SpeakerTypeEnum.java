package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpeakerTypeEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SpeakerTypeEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="unknown"/>
 *     &lt;enumeration value="screen"/>
 *     &lt;enumeration value="surround"/>
 *     &lt;enumeration value="subwoofer"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SpeakerTypeEnum")
@XmlEnum
public enum SpeakerTypeEnum {

    /**
     * The XML literals are lower-case while the constants are upper-case, so the XML always
     * carries the lower-case form.
     */
    @XmlEnumValue("unknown")
    UNKNOWN("unknown"),
    @XmlEnumValue("screen")
    SCREEN("screen"),
    @XmlEnumValue("surround")
    SURROUND("surround"),
    @XmlEnumValue("subwoofer")
    SUBWOOFER("subwoofer");
    private final String value;

    SpeakerTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is case-sensitive. "screen" resolves, but "SCREEN" is rejected.
     */
    public static SpeakerTypeEnum fromValue(String v) {
        for (SpeakerTypeEnum c: SpeakerTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Both unknown and null input end here, with the rejected string as the message.
        throw new IllegalArgumentException(v);
    }

}
