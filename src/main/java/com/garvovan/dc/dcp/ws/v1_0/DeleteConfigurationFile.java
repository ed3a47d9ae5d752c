package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum;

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
 *         &lt;element name="id" type="ConfigurationFileIdentifierEnum"/>
 *         &lt;element name="channel" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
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
		"id",
		"channel"
})
@XmlRootElement(name = "DeleteConfigurationFile")
public class DeleteConfigurationFile {

	// Field access means JAXB writes these fields without the setters. The adapter collapses
	// whitespace in the session id, so " a  b " is stored as "a b".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	// The token hint only affects schema generation. The enum's own binding maps the text to a
	// constant, and required is enforced only under schema validation.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected ConfigurationFileIdentifierEnum id;
	// A boxed Integer rather than int, so an absent channel stays null instead of reading as 0.
	// Switching to int would lose that distinction and always marshal a channel.
	protected Integer channel;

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
	 * Obtient la valeur de la propri√©t√© id.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ConfigurationFileIdentifierEnum }
	 *     
	 */
	public ConfigurationFileIdentifierEnum getId() {
		return id;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© id.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ConfigurationFileIdentifierEnum }
	 *     
	 */
	public void setId(ConfigurationFileIdentifierEnum value) {
		this.id = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© channel.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getChannel() {
		return channel;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© channel.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setChannel(Integer value) {
		this.channel = value;
	}

}
