package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteModulation.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;simpleType name="SatelliteModulation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="QPSK"/>
 *     &lt;enumeration value="QAM_16"/>
 *     &lt;enumeration value="QAM_32"/>
 *     &lt;enumeration value="QAM_64"/>
 *     &lt;enumeration value="QAM_128"/>
 *     &lt;enumeration value="QAM_256"/>
 *     &lt;enumeration value="QAM_AUTO"/>
 *     &lt;enumeration value="VSB_8"/>
 *     &lt;enumeration value="VSB_16"/>
 *     &lt;enumeration value="PSK_8"/>
 *     &lt;enumeration value="APSK_16"/>
 *     &lt;enumeration value="APSK_32"/>
 *     &lt;enumeration value="DQPSK"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 */
@XmlType(name = "SatelliteModulation")
@XmlEnum
public enum SatelliteModulation {

    QPSK,
    QAM_16,
    QAM_32,
    QAM_64,
    QAM_128,
    QAM_256,
    QAM_AUTO,
    VSB_8,
    VSB_16,
    PSK_8,
    APSK_16,
    APSK_32,
    DQPSK;

    public String value() {
        return name();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name and NullPointerException
     * for null, unlike the looping fromValue of the other enums here.
     */
    public static SatelliteModulation fromValue(String v) {
        return valueOf(v);
    }

}
