package com.garvovan.dc.dcp.ws.v1.schemas.usermanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ApplicationRights.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * <simpleType name="ApplicationRights">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="None"/>
 *     <enumeration value="Projectionist"/>
 *     <enumeration value="ShowManager"/>
 *     <enumeration value="SuperUser"/>
 *     <enumeration value="Administrator"/>
 *   </restriction>
 * </simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ApplicationRights")
@XmlEnum
public enum ApplicationRights {

    /**
     * Wire strings run words together without underscores. For example, SHOW_MANAGER is
     * "ShowManager" and SUPER_USER is "SuperUser". Renaming a constant leaves the XML unchanged;
     * editing an XmlEnumValue does not.
     */
    @XmlEnumValue("None")
    NONE("None"), @XmlEnumValue("Projectionist")
    PROJECTIONIST("Projectionist"), @XmlEnumValue("ShowManager")
    SHOW_MANAGER("ShowManager"), @XmlEnumValue("SuperUser")
    SUPER_USER("SuperUser"), @XmlEnumValue("Administrator")
    ADMINISTRATOR("Administrator");

    private final String value;

    ApplicationRights(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This does an exact, case-sensitive lookup. "showManager", an empty string or null all throw
     * IllegalArgumentException carrying the input.
     */
    public static ApplicationRights fromValue(String v) {
        for (ApplicationRights c : ApplicationRights.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
