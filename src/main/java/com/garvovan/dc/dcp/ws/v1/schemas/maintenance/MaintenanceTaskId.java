package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MaintenanceTaskId.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MaintenanceTaskId">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *     &lt;enumeration value="YearlyChores"/>
 *     &lt;enumeration value="SecurityManagerClockBattery"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "MaintenanceTaskId")
@XmlEnum
public enum MaintenanceTaskId {

	/**
	 * Yearly chores
	 * 
	 */
	@XmlEnumValue("YearlyChores") YEARLY_CHORES("YearlyChores"),
	/**
	 * Security manager clock battery
	 * 
	 */
	@XmlEnumValue("SecurityManagerClockBattery") SECURITY_MANAGER_CLOCK_BATTERY("SecurityManagerClockBattery");
	private final String value;

	MaintenanceTaskId(String v) 
	{
		value = v;
	}

	public String value() 
	{
		return value;
	}

	/**
	 * Matching is exact and case-sensitive. Null or any other text, such as "yearlychores", throws
	 * an IllegalArgumentException carrying the input.
	 */
	public static MaintenanceTaskId fromValue(String v) 
	{
		for (MaintenanceTaskId c: MaintenanceTaskId.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
