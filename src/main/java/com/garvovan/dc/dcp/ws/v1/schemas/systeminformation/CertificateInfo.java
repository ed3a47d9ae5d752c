/*
 * Describes one certificate by title, certificate text and an optional chain, written in that
 * element order.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateInfo", propOrder = { "title", "cert", "chain" })
public class CertificateInfo {

	// Here required only shapes the generated schema; JAXB does not reject a null title or cert
	// unless schema validation is turned on.
	@XmlElement(required = true)
	protected String title;
	@XmlElement(required = true)
	protected String cert;
	// Has no required flag, so it may be null and is then omitted from the output.
	protected String chain;

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getCert() {
		return cert;
	}

	public void setCert(String value) {
		this.cert = value;
	}

	public String getChain() {
		return chain;
	}

	public void setChain(String value) {
		this.chain = value;
	}

}
