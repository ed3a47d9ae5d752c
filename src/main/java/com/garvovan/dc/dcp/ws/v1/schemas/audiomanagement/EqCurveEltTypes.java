package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EqCurveEltTypes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="EqCurveEltTypes"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="Unknown"/&gt;
 *     &lt;enumeration value="speaker"/&gt;
 *     &lt;enumeration value="arrays"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "EqCurveEltTypes")
@XmlEnum
public enum EqCurveEltTypes {

    /**
     * The wire value "Unknown" is capitalised, unlike the other two. Matching is case-sensitive,
     * so "unknown" is rejected.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("speaker")
    SPEAKER("speaker"),
    @XmlEnumValue("arrays")
    ARRAYS("arrays");
    private final String value;

    EqCurveEltTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This needs an exact, case-sensitive match on the wire string. Any other input, null
     * included, throws IllegalArgumentException carrying that input.
     */
    public static EqCurveEltTypes fromValue(String v) {
        for (EqCurveEltTypes c : EqCurveEltTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
