package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PfNSActionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PfNSActionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="none"/>
 *     &lt;enumeration value="mount"/>
 *     &lt;enumeration value="unmount"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PfNSActionType")
@XmlEnum
public enum PfNSActionType {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("mount")
    MOUNT("mount"),
    @XmlEnumValue("unmount")
    UNMOUNT("unmount");
    /**
     * value holds the exact XML literal, for example "unmount". Use value() for the wire form;
     * name() returns the Java constant name.
     */
    private final String value;

    PfNSActionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "mount" gives MOUNT, but "Mount" or null throws
     * IllegalArgumentException.
     */
    public static PfNSActionType fromValue(String v) {
        for (PfNSActionType c: PfNSActionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
