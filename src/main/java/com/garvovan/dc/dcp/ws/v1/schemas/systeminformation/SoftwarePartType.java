/*
 * Lists the kinds of software component, each bound to a capitalized XML text.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "SoftwarePartType")
@XmlEnum
public enum SoftwarePartType {

	@XmlEnumValue("Unknown")
	UNKNOWN("Unknown"),
	@XmlEnumValue("Software")
	SOFTWARE("Software"),
	@XmlEnumValue("Firmware")
	FIRMWARE("Firmware"),
	@XmlEnumValue("OperatingSystem")
	OPERATING_SYSTEM("OperatingSystem"),
	@XmlEnumValue("Library")
	LIBRARY("Library"),
	@XmlEnumValue("Package")
	PACKAGE("Package"),
	@XmlEnumValue("Kernel")
	KERNEL("Kernel");
	private final String value;

	SoftwarePartType(final String v) {
		this.value = v;
	}

	public String value() {
		return this.value;
	}

	/**
	 * Compares case-sensitively in declaration order, so "kernel" throws IllegalArgumentException
	 * while "Kernel" returns KERNEL.
	 */
	public static SoftwarePartType fromValue(final String v) {
		for (SoftwarePartType c : SoftwarePartType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
