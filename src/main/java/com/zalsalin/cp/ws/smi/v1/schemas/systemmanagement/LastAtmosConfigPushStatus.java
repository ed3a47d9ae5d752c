package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for lastAtmosConfigPushStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="lastAtmosConfigPushStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SUCCESS"/>
 *     &lt;enumeration value="PENDING"/>
 *     &lt;enumeration value="ERROR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "lastAtmosConfigPushStatus")
@XmlEnum
public enum LastAtmosConfigPushStatus {

    /**
     * The constant names are the XML literals, so renaming one changes what is read and written.
     */
    SUCCESS,
    PENDING,
    ERROR;

    public String value() {
        return name();
    }

    /**
     * An unknown name throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static LastAtmosConfigPushStatus fromValue(String v) {
        return valueOf(v);
    }

}
