package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for lastAtmosConfigPushErrorType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="lastAtmosConfigPushErrorType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NO_ERROR"/>
 *     &lt;enumeration value="UNKNOWN_ERROR"/>
 *     &lt;enumeration value="VALIDATION_ERROR"/>
 *     &lt;enumeration value="ENABLEMENT_DISABLED_DIGITAL_OUTPUTS"/>
 *     &lt;enumeration value="ENABLEMENT_DISABLED_ATMOS"/>
 *     &lt;enumeration value="ENABLEMENT_DISABLED_INTERNAL_XOVERS"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "lastAtmosConfigPushErrorType")
@XmlEnum
public enum LastAtmosConfigPushErrorType {

    /**
     * There are no XmlEnumValue annotations, so each XML literal is the constant name itself.
     * Renaming a constant changes the wire value.
     */
    NO_ERROR,
    UNKNOWN_ERROR,
    VALIDATION_ERROR,
    ENABLEMENT_DISABLED_DIGITAL_OUTPUTS,
    ENABLEMENT_DISABLED_ATMOS,
    ENABLEMENT_DISABLED_INTERNAL_XOVERS;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null. This differs from the loop-based lookups, which throw IllegalArgumentException for
     * both.
     */
    public static LastAtmosConfigPushErrorType fromValue(String v) {
        return valueOf(v);
    }

}
