package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NoiseModes.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="NoiseModes"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="speaker"/&gt;
 *     &lt;enumeration value="array"/&gt;
 *     &lt;enumeration value="rotate"/&gt;
 *     &lt;enumeration value="snap"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "NoiseModes")
@XmlEnum
public enum NoiseModes {

    @XmlEnumValue("speaker")
    SPEAKER("speaker"),
    /**
     * The wire value is "array", singular, while EqCurveEltTypes uses "arrays". Strings cannot be
     * passed between the two enums.
     */
    @XmlEnumValue("array")
    ARRAY("array"),
    @XmlEnumValue("rotate")
    ROTATE("rotate"),
    @XmlEnumValue("snap")
    SNAP("snap");
    private final String value;

    NoiseModes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This needs an exact, case-sensitive match. Unmatched or null input throws
     * IllegalArgumentException carrying that input.
     */
    public static NoiseModes fromValue(String v) {
        for (NoiseModes c : NoiseModes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
