/*
 * Names three kinds of exported data, Logs, Reports and Diagnostics; value() gives the XML string
 * and fromValue turns such a string back into a constant.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataType.
 * 
 */
@XmlType(name = "DataType")
@XmlEnum
public enum DataType {

    @XmlEnumValue("Logs")
    LOGS("Logs"),
    @XmlEnumValue("Reports")
    REPORTS("Reports"),
    @XmlEnumValue("Diagnostics")
    DIAGNOSTICS("Diagnostics");
    private final String value;

    DataType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact match only, so "logs" or "LOGS" is not accepted.
     */
    public static DataType fromValue(String v) {
        for (DataType c: DataType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown or null input throws, with that input as the message.
        throw new IllegalArgumentException(v);
    }

}
