package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LogSnapshotState.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LogSnapshotState">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Running"/>
 *     &lt;enumeration value="Failed"/>
 *     &lt;enumeration value="Completed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LogSnapshotState")
@XmlEnum
public enum LogSnapshotState {

    /**
     * The XmlEnumValue string is what JAXB reads and writes. It must match the constructor
     * argument so that fromValue agrees with JAXB.
     */
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed");
    private final String value;

    LogSnapshotState(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: fromValue("Completed") returns COMPLETED, while "COMPLETED" or
     * null throws IllegalArgumentException holding the input.
     */
    public static LogSnapshotState fromValue(String v) {
        for (LogSnapshotState c: LogSnapshotState.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
