/*
 * Names the two default output types that a reset can select, each bound to a lowercase XML
 * string.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "DefaultOutputTypes")
@XmlEnum
public enum DefaultOutputTypes {

    @XmlEnumValue("aes67")
    AES_67("aes67"),
    @XmlEnumValue("aes3")
    AES_3("aes3");
    private final String value;

    DefaultOutputTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Performs an exact-match lookup: aes3 gives AES_3, while AES3 or null throws
     * IllegalArgumentException.
     */
    public static DefaultOutputTypes fromValue(String v) {
        for (DefaultOutputTypes c : DefaultOutputTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
