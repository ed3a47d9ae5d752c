package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.DatabaseId;
import com.garvovan.dc.dcp.ws.v1.schemas.logmanagement.LogFiltering;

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
 *         &lt;element name="databaseId" type="databaseId"/>
 *         &lt;element name="filters" type="LogFiltering"/>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
		"databaseId",
		"filters",
		"title"
})
@XmlRootElement(name = "CreateLogSnapshot")
public class CreateLogSnapshot {

	// On unmarshal the adapter strips surrounding whitespace and reduces inner runs to one space
	// before the value reaches this field.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	// The token hint only affects a generated schema. How the value maps to text is decided by the
	// binding of DatabaseId, not by this annotation.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected DatabaseId databaseId;
	// Required in the schema, yet if the element is absent and validation is off this is null
	// after unmarshal.
	@XmlElement(required = true)
	protected LogFiltering filters;
	// Optional: a null title is left out when marshalling. No adapter is set, so its whitespace is
	// kept as received.
	protected String title;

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
		// JAXB fills the field directly, so this setter is not called on unmarshal.
		this.sessionId = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© databaseId.
	 * 
	 * @return
	 *     possible object is
	 *     {@link DatabaseId }
	 *     
	 */
	public DatabaseId getDatabaseId() {
		return databaseId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© databaseId.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link DatabaseId }
	 *     
	 */
	public void setDatabaseId(DatabaseId value) {
		this.databaseId = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© filters.
	 * 
	 * @return
	 *     possible object is
	 *     {@link LogFiltering }
	 *     
	 */
	public LogFiltering getFilters() {
		return filters;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© filters.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link LogFiltering }
	 *     
	 */
	public void setFilters(LogFiltering value) {
		this.filters = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© title.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© title.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTitle(String value) {
		this.title = value;
	}

}
