/*
 * Maps each kind of storage unit to the exact text used for it in XML. Constants with
 * @XmlEnumValue bind to that text, and the others bind to their own names, which already equal
 * their values.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for StorageUnitType enumeration.
 * 
 */
@XmlType(name = "StorageUnitType")
@XmlEnum
public enum StorageUnitType {

	@XmlEnumValue("unknown")
	UNKNOWN("unknown"),

	RAID("RAID"),

	PAS("PAS"),

	NAS("NAS"),

	@XmlEnumValue("MS-NAS")
	MS_NAS("MS-NAS"),

	PSD("PSD");
	private final String value;

	StorageUnitType(final String v) {
		this.value = v;
	}

	public String value() {
		return this.value;
	}

	/**
	 * Walks values() in declaration order and compares case-sensitively, so "ms-nas" or a null
	 * input matches nothing and ends in IllegalArgumentException.
	 */
	public static StorageUnitType fromValue(final String v) {
		for (StorageUnitType c : StorageUnitType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
