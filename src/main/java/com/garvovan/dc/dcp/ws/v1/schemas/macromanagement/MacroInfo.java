package com.garvovan.dc.dcp.ws.v1.schemas.macromanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MacroInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="MacroInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="uuid" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MacroInfo", propOrder = {
	"uuid",
	"title",
	"duration"
})
public class MacroInfo {

	// required = true marks uuid and title as mandatory in the schema, but their setters still
	// accept null. uuid is typed anyURI in the schema and held as a plain String here.
	@XmlElement(required = true)
	@XmlSchemaType(name = "anyURI")
	protected String uuid;
	@XmlElement(required = true)
	protected String title;
	// duration is a primitive int, so it always has a value and is always written. A missing
	// element leaves 0, which cannot be told apart from an explicit 0.
	protected int duration;

	/**
	 * Gets the uuid property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the uuid property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
	 */
	public void setUuid(String value) {
		this.uuid = value;
	}

	/**
	 * Gets the title property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value title.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * Gets the duration property.
	 * 
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Sets the duration property.
	 * 
	 */
	public void setDuration(int value) {
		this.duration = value;
	}

}
