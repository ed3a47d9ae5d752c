package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.servicemanagement.ServiceIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order is sessionId then service. JAXB reads fields directly, so setters are skipped on
 * unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "service" })
@XmlRootElement(name = "RestartService")
public class RestartService {

	// Collapsed on unmarshal: ends trimmed, inner whitespace runs reduced to one space.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// required only shapes the schema; an absent element leaves this null.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected ServiceIdentifier service;

	/**
	 * Gets the value of the sessionId property.
	 * 
	 *         A valid session identifier.
	 *       
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 *         A valid session identifier.
	 *       
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Gets the value of the service property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link ServiceIdentifier }
	 * 
	 */
	public ServiceIdentifier getService() {
		return service;
	}

	/**
	 * Sets the value of the service property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link ServiceIdentifier }
	 * 
	 */
	public void setService(ServiceIdentifier value) {
		this.service = value;
	}

}
