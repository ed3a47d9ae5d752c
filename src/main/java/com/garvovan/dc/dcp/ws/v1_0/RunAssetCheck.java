package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.AssetCheckType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order is sessionId, assetId, assetCheckTitle, assetCheckType. Fields are bound directly,
 * so setters are not called on unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "assetId", "assetCheckTitle", "assetCheckType" })
@XmlRootElement(name = "RunAssetCheck")
public class RunAssetCheck {

	// Collapsed on unmarshal, so " s  1 " arrives as "s 1".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// anyURI binds to a plain String; this class performs no URI syntax check.
	@XmlElement(required = true)
	@XmlSchemaType(name = "anyURI")
	protected String assetId;

	// The title has no adapter, so whitespace is kept as sent.
	@XmlElement(required = true)
	protected String assetCheckTitle;

	// required only shapes the schema; without schema validation an absent element leaves null.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected AssetCheckType assetCheckType;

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
	 * Gets the value of the assetId property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAssetId() {
		return assetId;
	}

	/**
	 * Sets the value of the assetId property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAssetId(String value) {
		this.assetId = value;
	}

	/**
	 * Gets the value of the assetCheckTitle property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAssetCheckTitle() {
		return assetCheckTitle;
	}

	/**
	 * Sets the value of the assetCheckTitle property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAssetCheckTitle(String value) {
		this.assetCheckTitle = value;
	}

	/**
	 * Gets the value of the assetCheckType property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link AssetCheckType }
	 * 
	 */
	public AssetCheckType getAssetCheckType() {
		return assetCheckType;
	}

	/**
	 * Sets the value of the assetCheckType property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link AssetCheckType }
	 * 
	 */
	public void setAssetCheckType(AssetCheckType value) {
		this.assetCheckType = value;
	}

}
