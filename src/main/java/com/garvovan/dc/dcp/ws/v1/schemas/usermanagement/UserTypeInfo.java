package com.garvovan.dc.dcp.ws.v1.schemas.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for UserTypeInfo.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * <simpleType name="UserTypeInfo">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="Unknown"/>
 *     <enumeration value="System"/>
 *     <enumeration value="Virtual"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "UserTypeInfo")
@XmlEnum
public enum UserTypeInfo {

    /**
     * Wire strings are capitalized words, e.g. SYSTEM is "System". Changing an XmlEnumValue
     * changes what is read and written.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"), @XmlEnumValue("System")
    SYSTEM("System"), @XmlEnumValue("Virtual")
    VIRTUAL("Virtual");

    private final String value;

    UserTypeInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact and case-sensitive. "system" or null throws IllegalArgumentException
     * carrying the input.
     */
    public static UserTypeInfo fromValue(String v) {
        for (UserTypeInfo c : UserTypeInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
