package com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NetworkServiceName.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="NetworkServiceName">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="FTP"/>
 *     &lt;enumeration value="SSH"/>
 *     &lt;enumeration value="HTTP"/>
 *     &lt;enumeration value="SOAP"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "NetworkServiceName", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/securitymanagement")
@XmlEnum
public enum NetworkServiceName {

    FTP,
    SSH,
    HTTP,
    SOAP;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is exact and case-sensitive: "ssh" throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static NetworkServiceName fromValue(String v) {
        return valueOf(v);
    }

}
