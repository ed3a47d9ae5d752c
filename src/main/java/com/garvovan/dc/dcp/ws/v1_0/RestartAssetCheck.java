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
 * Child order is sessionId then assetCheckId. Fields are bound directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "assetCheckId" })
@XmlRootElement(name = "RestartAssetCheck")
public class RestartAssetCheck {

	// Whitespace is collapsed on unmarshal, so "  x  y " arrives as "x y".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// Primitive long: an absent element leaves 0, indistinguishable from an explicit 0. Same type
	// as RunAssetCheckResponse.assetCheckId.
	protected long assetCheckId;

	/**
	 * Gets the value of the sessionId property.
	 * 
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
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Gets the value of the assetCheckId property.
	 * 
	 */
	public long getAssetCheckId() {
		return assetCheckId;
	}

	/**
	 * Sets the value of the assetCheckId property.
	 * 
	 */
	public void setAssetCheckId(long value) {
		this.assetCheckId = value;
	}

}
