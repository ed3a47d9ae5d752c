package com.garvovan.dc.dcp.ws.v1.schemas.diagnostics;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosticTaskType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DiagnosticTaskType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *     &lt;enumeration value="StorageSMART"/&gt;
 *     &lt;enumeration value="StorageBenchmark"/&gt;
 *     &lt;enumeration value="StorageAll"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "DiagnosticTaskType")
@XmlEnum
public enum DiagnosticTaskType {

    /**
     * Each XmlEnumValue text must equal the constructor string. JAXB uses the annotation for XML,
     * but fromValue matches the constructor string.
     */
    @XmlEnumValue("StorageSMART")
    STORAGE_SMART("StorageSMART"),
    @XmlEnumValue("StorageBenchmark")
    STORAGE_BENCHMARK("StorageBenchmark"),
    @XmlEnumValue("StorageAll")
    STORAGE_ALL("StorageAll");
    private final String value;

    DiagnosticTaskType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact and case-sensitive, so "StorageAll" gives STORAGE_ALL. Any other string,
     * or null, throws IllegalArgumentException.
     */
    public static DiagnosticTaskType fromValue(String v) {
        for (DiagnosticTaskType c: DiagnosticTaskType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
