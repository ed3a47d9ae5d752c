package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SateliteDisceq.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SateliteDisceq">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="PortA"/>
 *     &lt;enumeration value="PortB"/>
 *     &lt;enumeration value="PortC"/>
 *     &lt;enumeration value="PortD"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SateliteDisceq")
@XmlEnum
public enum SateliteDisceq {

    /**
     * JAXB uses the annotation string and fromValue uses the constructor string. Keep the two
     * identical for each port.
     */
    @XmlEnumValue("PortA")
    PORT_A("PortA"),
    @XmlEnumValue("PortB")
    PORT_B("PortB"),
    @XmlEnumValue("PortC")
    PORT_C("PortC"),
    @XmlEnumValue("PortD")
    PORT_D("PortD");
    private final String value;

    SateliteDisceq(String v) {
        value = v;
    }

    /**
     * Case-sensitive lookup. "porta" or null throws IllegalArgumentException, which carries the
     * input as its message.
     */
    public static  SateliteDisceq fromValue(String v) {
        for (SateliteDisceq c: SateliteDisceq.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

}
