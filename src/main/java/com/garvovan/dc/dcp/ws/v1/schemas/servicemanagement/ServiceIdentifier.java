package com.garvovan.dc.dcp.ws.v1.schemas.servicemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ServiceIdentifier.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ServiceIdentifier">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Recorder"/>
 *     &lt;enumeration value="Snmpd"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ServiceIdentifier", namespace = "http://www.garvovan.com/dc/dcp/ws/v1/schemas/servicemanagement")
@XmlEnum
public enum ServiceIdentifier {

    /**
     * The XmlEnumValue string is what goes on the wire, not the constant name. Renaming a constant
     * leaves the XML unchanged.
     */
    @XmlEnumValue("Recorder")
    RECORDER("Recorder"),
    @XmlEnumValue("Snmpd")
    SNMPD("Snmpd");
    private final String value;

    ServiceIdentifier(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the wire string, so "recorder" fails. Null or unlisted input
     * throws IllegalArgumentException.
     */
    public static ServiceIdentifier fromValue(String v) {
        for (ServiceIdentifier c: ServiceIdentifier.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
