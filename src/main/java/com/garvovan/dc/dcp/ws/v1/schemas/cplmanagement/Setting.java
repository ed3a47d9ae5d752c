package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Setting.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="Setting">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Default"/>
 *     &lt;enumeration value="Custom"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Setting")
@XmlEnum
public enum Setting {

	/**
	 * The Java constant names differ from the XML text. The annotation carries the value actually
	 * written, so keep it if a constant is renamed.
	 */
	@XmlEnumValue("Default")
	DEFAULT("Default"), @XmlEnumValue("Custom")
	CUSTOM("Custom");
	private final String value;

	Setting(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Only "Default" and "Custom" match, with exact case. Any other text, or null, throws
	 * IllegalArgumentException.
	 */
	public static Setting fromValue(String v) {
		for (Setting c : Setting.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
