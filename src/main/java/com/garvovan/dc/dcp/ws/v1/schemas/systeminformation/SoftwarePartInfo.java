/*
 * Describes one software component by title, kind, vendor and version, written in that order. JAXB
 * fills the fields directly and the accessors are plain. All four fields are marked required,
 * which only shapes the schema.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SoftwarePartInfo", propOrder = { "title", "type", "vendor", "version" })
public class SoftwarePartInfo {

	@XmlElement(required = true)
	protected String title;
	// Read as a token, so surrounding whitespace is collapsed before the text is matched against
	// SoftwarePartType's bound values.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected SoftwarePartType type;
	@XmlElement(required = true)
	protected String vendor;
	@XmlElement(required = true)
	protected String version;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public SoftwarePartType getType() {
		return type;
	}

	public void setType(SoftwarePartType value) {
		this.type = value;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String value) {
		this.vendor = value;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}

}
