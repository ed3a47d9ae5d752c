package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ElementStateInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ElementStateInfo">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Pending"/>
 *     &lt;enumeration value="Running"/>
 *     &lt;enumeration value="Completed"/>
 *     &lt;enumeration value="CompletedWithErrors"/>
 *     &lt;enumeration value="Aborted"/>
 *     &lt;enumeration value="Failed"/>
 *     &lt;enumeration value="NotExecuted"/>
 *     &lt;enumeration value="Waiting"/>
 *     &lt;enumeration value="Validating"/>
 *     &lt;enumeration value="ValidationFailed"/>
 *     &lt;enumeration value="Resuming"/>
 *     &lt;enumeration value="Suspending"/>
 *     &lt;enumeration value="Suspended"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ElementStateInfo")
@XmlEnum
public enum ElementStateInfo {

    /**
     * Each constant's wire form is its camel-case XmlEnumValue; for example COMPLETED_WITH_ERRORS
     * is "CompletedWithErrors". Changing these strings changes the XML contract.
     */
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    @XmlEnumValue("Pending")
    PENDING("Pending"),
    @XmlEnumValue("Running")
    RUNNING("Running"),
    @XmlEnumValue("Completed")
    COMPLETED("Completed"),
    @XmlEnumValue("CompletedWithErrors")
    COMPLETED_WITH_ERRORS("CompletedWithErrors"),
    @XmlEnumValue("Aborted")
    ABORTED("Aborted"),
    @XmlEnumValue("Failed")
    FAILED("Failed"),
    @XmlEnumValue("NotExecuted")
    NOT_EXECUTED("NotExecuted"),
    @XmlEnumValue("Waiting")
    WAITING("Waiting"),
    @XmlEnumValue("Validating")
    VALIDATING("Validating"),
    @XmlEnumValue("ValidationFailed")
    VALIDATION_FAILED("ValidationFailed"),
    @XmlEnumValue("Resuming")
    RESUMING("Resuming"),
    @XmlEnumValue("Suspending")
    SUSPENDING("Suspending"),
    @XmlEnumValue("Suspended")
    SUSPENDED("Suspended");
    private final String value;

    ElementStateInfo(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan over all fourteen constants with an exact, case-sensitive match. Null or any
     * unlisted string throws IllegalArgumentException carrying the input.
     */
    public static ElementStateInfo fromValue(String v) {
        for (ElementStateInfo c: ElementStateInfo.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
