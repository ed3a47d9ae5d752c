package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeviceType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DeviceType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ExternalStorage"/>
 *     &lt;enumeration value="SecurityManager"/>
 *     &lt;enumeration value="AudioProcessor"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DeviceType")
@XmlEnum
public enum DeviceType {

    /**
     * Each constant's annotation fixes its XML text. Keep the annotation and the constructor
     * string equal, since fromValue matches on the constructor string.
     */
    @XmlEnumValue("ExternalStorage")
    EXTERNAL_STORAGE("ExternalStorage"),

    @XmlEnumValue("SecurityManager")
    SECURITY_MANAGER("SecurityManager"),

    @XmlEnumValue("AudioProcessor")
    AUDIO_PROCESSOR("AudioProcessor");
    private final String value;

    DeviceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. Unknown text, or null, throws
     * IllegalArgumentException.
     */
    public static DeviceType fromValue(String v) {
        for (DeviceType c: DeviceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
