/*
 * Registry through which JAXB finds the system information types: the four list wrappers and the
 * five record types. Each create method returns a new default instance with no fields set.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	/**
	 * Wrappers start with no list; their getters create one on first access.
	 */
	public ArrayOfCertificate createArrayOfCertificate() {
		return new ArrayOfCertificate();
	}

	public ArrayOfFeatureTag createArrayOfFeatureTag() {
		return new ArrayOfFeatureTag();
	}

	public ArrayOfSoftwarePart createArrayOfSoftwarePart() {
		return new ArrayOfSoftwarePart();
	}

	public ArrayOfHardwarePart createArrayOfHardwarePart() {
		return new ArrayOfHardwarePart();
	}

	public ProductInformationInfo createProductInformationInfo() {
		return new ProductInformationInfo();
	}

	public FeatureInfo createFeatureInfo() {
		return new FeatureInfo();
	}

	public CertificateInfo createCertificateInfo() {
		return new CertificateInfo();
	}

	public SoftwarePartInfo createSoftwarePartInfo() {
		return new SoftwarePartInfo();
	}

	public HardwarePartInfo createHardwarePartInfo() {
		return new HardwarePartInfo();
	}

}
