/*
 * Lists the kinds of hardware component and the XML text for each.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "HardwarePartType")
@XmlEnum
public enum HardwarePartType {

	@XmlEnumValue("Unknown")
	UNKNOWN("Unknown"),
	@XmlEnumValue("Motherboard")
	MOTHERBOARD("Motherboard"),
	HDD("HDD"),
	@XmlEnumValue("Chassis")
	CHASSIS("Chassis"),
	CPU("CPU"),
	@XmlEnumValue("Memory")
	MEMORY("Memory"),
	@XmlEnumValue("AddOnBoard")
	ADD_ON_BOARD("AddOnBoard"),
	@XmlEnumValue("USBGeneric")
	USB_GENERIC("USBGeneric");
	private final String value;

	HardwarePartType(final String v) {
		this.value = v;
	}

	public String value() {
		return this.value;
	}

	/**
	 * Uses an exact, case-sensitive match, so "hdd" or "motherboard" throws
	 * IllegalArgumentException instead of mapping to a constant.
	 */
	public static HardwarePartType fromValue(final String v) {
		for (HardwarePartType c : HardwarePartType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
