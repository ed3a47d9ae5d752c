package com.garvovan.dc.dcp.ws.v1.schemas.macromanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MacroExecutionStatus.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MacroExecutionStatus">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="Unknown"/>
 *     &lt;enumeration value="Executed"/>
 *     &lt;enumeration value="ExecutedWithErrors"/>
 *     &lt;enumeration value="Failed"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MacroExecutionStatus")
@XmlEnum
public enum MacroExecutionStatus {

	/**
	 * State is unknown.
	 * 
	 */
	@XmlEnumValue("Unknown") UNKNOWN("Unknown"),
	/**
	 * Positive status, meaning the macro has been correctly executed
	 * 
	 */
	@XmlEnumValue("Executed") EXECUTED("Executed"),
	/**
	 * The macro has been executed, but encountered errors.
	 * 
	 */
	@XmlEnumValue("ExecutedWithErrors") EXECUTED_WITH_ERRORS("ExecutedWithErrors"),
	/**
	 * The macro execution has failed.
	 * 
	 */
	@XmlEnumValue("Failed") FAILED("Failed");
	private final String value;

	MacroExecutionStatus(String v) 
	{
		value = v;
	}

	public String value() 
	{
		return value;
	}

	/**
	 * The match is exact and case-sensitive, so "executed" does not match EXECUTED. Null or any
	 * unlisted text ends in an IllegalArgumentException carrying the input.
	 */
	public static MacroExecutionStatus fromValue(String v) 
	{
		for (MacroExecutionStatus c: MacroExecutionStatus.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
