package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatabaseId.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DatabaseId">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="SecurityManager"/>
 *     &lt;enumeration value="System"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DatabaseId")
@XmlEnum
public enum DatabaseId {

    /**
     * The XmlEnumValue string is the XML form and must equal the constructor argument, so that
     * name() and value() differ.
     */
    @XmlEnumValue("SecurityManager")
    SECURITY_MANAGER("SecurityManager"),
    @XmlEnumValue("System")
    SYSTEM("System");
    private final String value;

    DatabaseId(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive exact match: "System" gives SYSTEM, while "system" or null throws
     * IllegalArgumentException with the input.
     */
    public static DatabaseId fromValue(String v) {
        for (DatabaseId c: DatabaseId.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
