/*
 * Identifies a product by name, serial number, a system identifier and version strings. JAXB reads
 * and writes the fields directly in propOrder order. Four fields are marked required and the
 * firmware and bundle versions are optional.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductInformationInfo", propOrder = { "productName", "serialNumber", "systemId",
		"mainSoftwareVersion", "mainFirmwareVersion", "bundleVersion" })
public class ProductInformationInfo {

	@XmlElement(required = true)
	protected String productName;
	@XmlElement(required = true)
	protected String serialNumber;
	// Declared as anyURI in the schema but held as a plain String, so Java code does no URI
	// parsing or checking on it.
	@XmlElement(required = true)
	@XmlSchemaType(name = "anyURI")
	protected String systemId;
	@XmlElement(required = true)
	protected String mainSoftwareVersion;
	// Neither this nor bundleVersion is required, so both can be null and are then left out of the
	// XML.
	protected String mainFirmwareVersion;
	protected String bundleVersion;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String value) {
		this.productName = value;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String value) {
		this.serialNumber = value;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String value) {
		this.systemId = value;
	}

	public String getMainSoftwareVersion() {
		return mainSoftwareVersion;
	}

	public void setMainSoftwareVersion(String value) {
		this.mainSoftwareVersion = value;
	}

	public String getMainFirmwareVersion() {
		return mainFirmwareVersion;
	}

	public void setMainFirmwareVersion(String value) {
		this.mainFirmwareVersion = value;
	}

	public String getBundleVersion() {
		return bundleVersion;
	}

	public void setBundleVersion(String value) {
		this.bundleVersion = value;
	}

}
