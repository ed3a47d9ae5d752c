package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement.FeatureName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Fields are bound directly, so setters are bypassed during unmarshalling. propOrder fixes the
 * child order and must name every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "feature" })
@XmlRootElement(name = "RefreshFeatureInfo")
public class RefreshFeatureInfo {

	// Unmarshalling trims and collapses whitespace, so "  ab   cd " arrives as "ab cd". required
	// only shapes the schema; a missing element leaves null.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected FeatureName feature;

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
	 * Gets the value of the feature property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link FeatureName }
	 * 
	 */
	public FeatureName getFeature() {
		return feature;
	}

	/**
	 * Sets the value of the feature property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link FeatureName }
	 * 
	 */
	public void setFeature(FeatureName value) {
		this.feature = value;
	}

}
