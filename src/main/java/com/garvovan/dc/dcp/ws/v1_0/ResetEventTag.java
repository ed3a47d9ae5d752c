package com.garvovan.dc.dcp.ws.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order is sessionId, database, eventId, tag. Fields are bound directly, not through
 * setters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "database", "eventId", "tag" })
@XmlRootElement(name = "ResetEventTag")
public class ResetEventTag {

	// Whitespace is collapsed on unmarshal, so " a  b " becomes "a b".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// No @XmlElement, so the element is optional and this is null when absent.
	protected String database;

	// unsignedLong spans 0 to 18446744073709551615, past Long.MAX_VALUE, hence BigInteger rather
	// than long.
	@XmlElement(required = true)
	@XmlSchemaType(name = "unsignedLong")
	protected BigInteger eventId;

	// tag keeps whitespace as sent; no adapter applies.
	@XmlElement(required = true)
	protected String tag;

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
	 * Gets the value of the database property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDatabase() {
		return database;
	}

	/**
	 * Sets the value of the database property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDatabase(String value) {
		this.database = value;
	}

	/**
	 * Gets the value of the eventId property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getEventId() {
		// Returned as is; BigInteger is immutable, so callers cannot alter this field through it.
		return eventId;
	}

	/**
	 * Sets the value of the eventId property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setEventId(BigInteger value) {
		this.eventId = value;
	}

	/**
	 * Gets the value of the tag property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * Sets the value of the tag property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTag(String value) {
		this.tag = value;
	}

}
