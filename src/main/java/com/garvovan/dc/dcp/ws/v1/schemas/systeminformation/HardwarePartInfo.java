/*
 * Describes one hardware component: a free-text title, vendor, version, model and serial, plus a
 * kind from HardwarePartType and a WorkingStatusInfo status. JAXB fills and writes the fields
 * directly, and plain getters and setters expose them. Elements are written in the propOrder
 * sequence.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HardwarePartInfo", propOrder = { "title", "type", "vendor", "version", "model", "serial", "status" })
public class HardwarePartInfo {

	// All seven fields are marked required, but that marking only affects the schema, so any of
	// them can still be null in Java.
	@XmlElement(required = true)
	protected String title;
	// The token schema type means the XML text is whitespace-collapsed and must match one of the
	// enum's bound values.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected HardwarePartType type;
	@XmlElement(required = true)
	protected String vendor;
	@XmlElement(required = true)
	protected String version;
	@XmlElement(required = true)
	protected String model;
	@XmlElement(required = true)
	protected String serial;
	// Also declared as a token, so its XML text is handled like the type field's text.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected WorkingStatusInfo status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public HardwarePartType getType() {
		return type;
	}

	public void setType(HardwarePartType value) {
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

	public String getModel() {
		return model;
	}

	public void setModel(String value) {
		this.model = value;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String value) {
		this.serial = value;
	}

	public WorkingStatusInfo getStatus() {
		return status;
	}

	public void setStatus(WorkingStatusInfo value) {
		this.status = value;
	}

}
