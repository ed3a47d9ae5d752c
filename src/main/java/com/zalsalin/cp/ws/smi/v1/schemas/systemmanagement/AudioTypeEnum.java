package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for audioTypeEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="audioTypeEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="dolbyDigital"/>
 *     &lt;enumeration value="dolbyDigitalPlus"/>
 *     &lt;enumeration value="pcm"/>
 *     &lt;enumeration value="dolbyE"/>
 *     &lt;enumeration value="dolbyTrueHD"/>
 *     &lt;enumeration value="dolbyMAT"/>
 *     &lt;enumeration value="extension"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "audioTypeEnum")
@XmlEnum
public enum AudioTypeEnum {

    /**
     * The string in each annotation is what goes on the wire. Constant names can change freely,
     * but these strings must match the schema.
     */
    @XmlEnumValue("dolbyDigital")
    DOLBY_DIGITAL("dolbyDigital"),
    @XmlEnumValue("dolbyDigitalPlus")
    DOLBY_DIGITAL_PLUS("dolbyDigitalPlus"),
    @XmlEnumValue("pcm")
    PCM("pcm"),
    @XmlEnumValue("dolbyE")
    DOLBY_E("dolbyE"),
    @XmlEnumValue("dolbyTrueHD")
    DOLBY_TRUE_HD("dolbyTrueHD"),
    @XmlEnumValue("dolbyMAT")
    DOLBY_MAT("dolbyMAT"),
    @XmlEnumValue("extension")
    EXTENSION("extension");
    private final String value;

    AudioTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is an exact, case-sensitive match on the XML literal. An unknown or null string
     * throws IllegalArgumentException carrying that string. Each call scans a fresh copy of
     * values().
     */
    public static AudioTypeEnum fromValue(String v) {
        for (AudioTypeEnum c: AudioTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
