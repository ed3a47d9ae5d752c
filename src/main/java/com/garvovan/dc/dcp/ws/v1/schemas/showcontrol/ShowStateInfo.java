package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ShowStateInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ShowStateInfo">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Stop"/>
 *     &lt;enumeration value="Play"/>
 *     &lt;enumeration value="Pause"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ShowStateInfo")
@XmlEnum
public enum ShowStateInfo {

    /**
     * Constant names differ from the wire strings in case: PLAY is "Play". Use value() and
     * fromValue, not name() and valueOf.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Stop")
    STOP("Stop"),
    @XmlEnumValue("Play")
    PLAY("Play"),
    @XmlEnumValue("Pause")
    PAUSE("Pause");
    private final String value;

    ShowStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive. Null or an unlisted string throws IllegalArgumentException.
     */
    public static ShowStateInfo fromValue(String v) {
        for (ShowStateInfo c: ShowStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
