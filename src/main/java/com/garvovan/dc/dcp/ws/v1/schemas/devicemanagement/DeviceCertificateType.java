package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeviceCertificateType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DeviceCertificateType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="SM"/>
 *     &lt;enumeration value="SPB"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DeviceCertificateType")
@XmlEnum
public enum DeviceCertificateType {

    SM,
    SPB;

    public String value() {
        return name();
    }

    /**
     * Unlike the other enums here, valueOf throws NullPointerException on null. Unknown text
     * throws IllegalArgumentException.
     */
    public static DeviceCertificateType fromValue(String v) {
        return valueOf(v);
    }

}
