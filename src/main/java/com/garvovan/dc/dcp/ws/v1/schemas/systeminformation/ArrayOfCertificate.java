/*
 * Wraps repeated certificate elements as a list of CertificateInfo, bound through the field.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCertificate", propOrder = { "certificate" })
public class ArrayOfCertificate {

	protected List<CertificateInfo> certificate;

	// Creates the list on first call and returns the live list, so entries are added through it
	// because no setter exists.
	public List<CertificateInfo> getCertificate() {
		if (certificate == null) {
			certificate = new ArrayList<CertificateInfo>();
		}
		return this.certificate;
	}

}
