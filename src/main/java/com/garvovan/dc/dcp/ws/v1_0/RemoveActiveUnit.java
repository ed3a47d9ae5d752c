package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order is sessionId, storageUnit, activeUnit. JAXB binds fields directly, so setters do not
 * run on unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "storageUnit", "activeUnit" })
@XmlRootElement(name = "RemoveActiveUnit")
public class RemoveActiveUnit {

	// Collapsed on unmarshal: leading and trailing whitespace removed, inner runs become one
	// space.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// Without an adapter, storageUnit and activeUnit keep whitespace as sent, so " u1" and "u1"
	// stay distinct.
	@XmlElement(required = true)
	protected String storageUnit;

	// required only shapes the schema; a missing element still unmarshals, leaving null.
	@XmlElement(required = true)
	protected String activeUnit;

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
	 * Gets the value of the storageUnit property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStorageUnit() {
		return storageUnit;
	}

	/**
	 * Sets the value of the storageUnit property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setStorageUnit(String value) {
		this.storageUnit = value;
	}

	/**
	 * Gets the value of the activeUnit property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getActiveUnit() {
		return activeUnit;
	}

	/**
	 * Sets the value of the activeUnit property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setActiveUnit(String value) {
		this.activeUnit = value;
	}

}
