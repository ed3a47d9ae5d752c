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
 * <p>Classe Java pour anonymous complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="location" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"sessionId",
		"cplId",
		"location"
})
@XmlRootElement(name = "DeleteCPL")
public class DeleteCPL {

	// The session id passes through the collapsing adapter, so leading, trailing and repeated
	// whitespace is reduced before it lands here. Setters are bypassed on unmarshal because of
	// field access.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	// Typed anyURI in the schema but held as a raw String with no adapter, so neither whitespace
	// nor URI syntax is normalised or checked.
	@XmlElement(required = true)
	@XmlSchemaType(name = "anyURI")
	protected String cplId;
	// Optional location: null when the element is absent, and a null value is left out when
	// marshalling.
	protected String location;

	/**
	 * Obtient la valeur de la propri√©t√© sessionId.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© sessionId.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© cplId.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCplId() {
		return cplId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© cplId.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCplId(String value) {
		this.cplId = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© location.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© location.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLocation(String value) {
		this.location = value;
	}

}
