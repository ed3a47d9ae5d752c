package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpeakerArrayIdEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SpeakerArrayIdEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="not used"/>
 *     &lt;enumeration value="L"/>
 *     &lt;enumeration value="R"/>
 *     &lt;enumeration value="C"/>
 *     &lt;enumeration value="LFE"/>
 *     &lt;enumeration value="LSS"/>
 *     &lt;enumeration value="RSS"/>
 *     &lt;enumeration value="LB"/>
 *     &lt;enumeration value="RB"/>
 *     &lt;enumeration value="LC"/>
 *     &lt;enumeration value="RC"/>
 *     &lt;enumeration value="LS_D"/>
 *     &lt;enumeration value="RS_D"/>
 *     &lt;enumeration value="LN_F"/>
 *     &lt;enumeration value="RN_F"/>
 *     &lt;enumeration value="CB"/>
 *     &lt;enumeration value="LS"/>
 *     &lt;enumeration value="RS"/>
 *     &lt;enumeration value="LW"/>
 *     &lt;enumeration value="RW"/>
 *     &lt;enumeration value="LE"/>
 *     &lt;enumeration value="RE"/>
 *     &lt;enumeration value="HRC"/>
 *     &lt;enumeration value="CC"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "SpeakerArrayIdEnum")
@XmlEnum
public enum SpeakerArrayIdEnum {

    /**
     * This constant needs an explicit XmlEnumValue because "not used" contains a space and cannot
     * be a Java name.
     */
    @XmlEnumValue("not used")
    NOT_USED("not used"),
    /**
     * Constants without XmlEnumValue use their own name as the XML literal. Renaming any of them
     * therefore changes what is written and accepted.
     */
    L("L"),
    R("R"),
    C("C"),
    LFE("LFE"),
    LSS("LSS"),
    RSS("RSS"),
    LB("LB"),
    RB("RB"),
    LC("LC"),
    RC("RC"),
    LS_D("LS_D"),
    RS_D("RS_D"),
    LN_F("LN_F"),
    RN_F("RN_F"),
    CB("CB"),
    LS("LS"),
    RS("RS"),
    LW("LW"),
    RW("RW"),
    LE("LE"),
    RE("RE"),
    HRC("HRC"),
    CC("CC");
    private final String value;

    SpeakerArrayIdEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "not used" maps to NOT_USED, but "NOT_USED" is
     * rejected.
     */
    public static SpeakerArrayIdEnum fromValue(String v) {
        for (SpeakerArrayIdEnum c: SpeakerArrayIdEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Both unknown and null input end here, with the rejected string as the message.
        throw new IllegalArgumentException(v);
    }

}
