package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PresetOperationEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PresetOperationEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="edit"/>
 *     &lt;enumeration value="editMode"/>
 *     &lt;enumeration value="disable"/>
 *     &lt;enumeration value="save"/>
 *     &lt;enumeration value="reset"/>
 *     &lt;enumeration value="copy"/>
 *     &lt;enumeration value="copyEq"/>
 *     &lt;enumeration value="resetEq"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PresetOperationEnum")
@XmlEnum
public enum PresetOperationEnum {

    /**
     * The XML carries the string in each XmlEnumValue, not the constant name. For example,
     * EDIT_MODE is written as "editMode".
     */
    @XmlEnumValue("edit")
    EDIT("edit"),
    @XmlEnumValue("editMode")
    EDIT_MODE("editMode"),
    @XmlEnumValue("disable")
    DISABLE("disable"),
    @XmlEnumValue("save")
    SAVE("save"),
    @XmlEnumValue("reset")
    RESET("reset"),
    @XmlEnumValue("copy")
    COPY("copy"),
    @XmlEnumValue("copyEq")
    COPY_EQ("copyEq"),
    @XmlEnumValue("resetEq")
    RESET_EQ("resetEq");
    private final String value;

    PresetOperationEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive against the XML literal. "editMode" resolves, but
     * "EDIT_MODE" and "EditMode" do not.
     */
    public static PresetOperationEnum fromValue(String v) {
        for (PresetOperationEnum c: PresetOperationEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Both unknown and null input end here, and the rejected string becomes the exception
        // message.
        throw new IllegalArgumentException(v);
    }

}
