package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputDeviceType.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * <p>
 * <pre>
 * &lt;simpleType name="InputDeviceType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="Satellite"/&gt;
 *     &lt;enumeration value="ASI"/&gt;
 *     &lt;enumeration value="File"/&gt;
 *     &lt;enumeration value="Network"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "InputDeviceType")
@XmlEnum
public enum InputDeviceType {


    /**
     * a satellite receiver card
     * 			
     * 
     */
    @XmlEnumValue("Satellite")
    SATELLITE("Satellite"),

    /**
     * an input TS BNC
     * 			
     * 
     */
    ASI("ASI"),

    /**
     * a file input
     * 			
     * 
     */
    @XmlEnumValue("File")
    FILE("File"),

    /**
     * a network input
     * 			
     * 
     */
    @XmlEnumValue("Network")
    NETWORK("Network");
    private final String value;

    InputDeviceType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive. "satellite" or null finds nothing and throws
     * IllegalArgumentException with the input as its message.
     */
    public static InputDeviceType fromValue(String v) {
        for (InputDeviceType c: InputDeviceType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
