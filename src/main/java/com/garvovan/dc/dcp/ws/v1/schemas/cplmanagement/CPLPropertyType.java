package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CPLPropertyType.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="CPLPropertyType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HFR"/>
 *     &lt;enumeration value="HBR"/>
 *     &lt;enumeration value="Caption"/>
 *     &lt;enumeration value="Subtitle"/>
 *     &lt;enumeration value="ProjectorData"/>
 *     &lt;enumeration value="Atmos"/>
 *     &lt;enumeration value="VI"/>
 *     &lt;enumeration value="DBox"/>
 *     &lt;enumeration value="HI"/>
 *     &lt;enumeration value="QuickIngest"/>
 *     &lt;enumeration value="Vision"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "CPLPropertyType")
@XmlEnum
public enum CPLPropertyType {

	HFR("HFR"), HBR("HBR"), @XmlEnumValue("Caption")
	CAPTION("Caption"), @XmlEnumValue("Subtitle")
	SUBTITLE("Subtitle"), @XmlEnumValue("ProjectorData")
	PROJECTOR_DATA("ProjectorData"), @XmlEnumValue("Atmos")
	ATMOS("Atmos"), VI("VI"), @XmlEnumValue("DBox")
	D_BOX("DBox"), HI("HI"), @XmlEnumValue("QuickIngest")
	QUICK_INGEST("QuickIngest"), @XmlEnumValue("Vision")
	VISION("Vision");
	private final String value;

	CPLPropertyType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive against the XML text, for example "ProjectorData" and
	 * not "PROJECTOR_DATA". Unknown text, or null, throws IllegalArgumentException.
	 */
	public static CPLPropertyType fromValue(String v) {
		for (CPLPropertyType c : CPLPropertyType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
