package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeviceActionType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DeviceActionType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SetNetworkInterface"/>
 *     &lt;enumeration value="GetNetworkInterface"/>
 *     &lt;enumeration value="Reboot"/>
 *     &lt;enumeration value="Shutdown"/>
 *     &lt;enumeration value="GetCertificate"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DeviceActionType")
@XmlEnum
public enum DeviceActionType {

    @XmlEnumValue("SetNetworkInterface")
    SET_NETWORK_INTERFACE("SetNetworkInterface"),
    @XmlEnumValue("GetNetworkInterface")
    GET_NETWORK_INTERFACE("GetNetworkInterface"),
    @XmlEnumValue("Reboot")
    REBOOT("Reboot"),
    @XmlEnumValue("Shutdown")
    SHUTDOWN("Shutdown"),
    @XmlEnumValue("GetCertificate")
    GET_CERTIFICATE("GetCertificate");
    private final String value;

    DeviceActionType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Lookup compares with the XML text, such as "Reboot", not the constant name. Unknown text, or
     * null, throws IllegalArgumentException.
     */
    public static DeviceActionType fromValue(String v) {
        for (DeviceActionType c: DeviceActionType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
