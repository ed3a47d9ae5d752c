/*
 * Defines a closed set of four status tokens, and JAXB reads and writes each constant as the
 * string in its @XmlEnumValue, not as its Java name.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FlmStatus")
@XmlEnum
public enum FlmStatus {

    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Ready")
    READY("Ready"),
    @XmlEnumValue("Incomplete")
    INCOMPLETE("Incomplete"),
    @XmlEnumValue("NotAvailable")
    NOT_AVAILABLE("NotAvailable");
    private final String value;

    FlmStatus(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by wire string, not Java name: "NotAvailable" gives NOT_AVAILABLE, but
     * "NOT_AVAILABLE" matches nothing and throws IllegalArgumentException.
     */
    public static FlmStatus fromValue(String v) {
        for (FlmStatus c: FlmStatus.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
