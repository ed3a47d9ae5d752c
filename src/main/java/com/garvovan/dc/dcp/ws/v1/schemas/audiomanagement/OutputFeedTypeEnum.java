/*
 * Maps five output feed types to lower-case XML tokens and back.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OutputFeedTypeEnum")
@XmlEnum
public enum OutputFeedTypeEnum {

    @XmlEnumValue("unknown")
    UNKNOWN("unknown"),
    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("analog")
    ANALOG("analog"),
    @XmlEnumValue("digital")
    DIGITAL("digital"),
    /**
     * AES_3 is written and read as "aes3", taken from the constructor argument, not the constant
     * name.
     */
    @XmlEnumValue("aes3")
    AES_3("aes3");
    private final String value;

    OutputFeedTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive scan: "Analog" or null throws IllegalArgumentException with the input
     * as its message.
     */
    public static OutputFeedTypeEnum fromValue(String v) {
        for (OutputFeedTypeEnum c : OutputFeedTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
