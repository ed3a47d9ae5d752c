package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;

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
 * <p>Le fragment de sch√©ma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="taskParameters" type="IngestTaskParameters"/>
 *         &lt;element name="taskProperties" type="IngestTaskProperties"/>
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
		"taskParameters",
		"taskProperties"
})
@XmlRootElement(name = "CreateIngestTask")
public class CreateIngestTask {

	// Field access is used, so JAXB reads and writes these fields directly and never calls the
	// setters below. Checks added to a setter would not run on unmarshal. The adapter trims the
	// session id and collapses inner runs of whitespace, so "  a   b " arrives as "a b".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	// The required flag only shapes the schema. Unless schema validation is switched on, JAXB
	// leaves this null when the element is missing.
	@XmlElement(required = true)
	protected IngestTaskParameters taskParameters;
	// Element order on the wire follows propOrder. Every name listed there must match a field, or
	// the JAXB context fails to build.
	@XmlElement(required = true)
	protected IngestTaskProperties taskProperties;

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
	 * Obtient la valeur de la propri√©t√© taskParameters.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IngestTaskParameters }
	 *     
	 */
	public IngestTaskParameters getTaskParameters() {
		return taskParameters;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© taskParameters.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IngestTaskParameters }
	 *     
	 */
	public void setTaskParameters(IngestTaskParameters value) {
		this.taskParameters = value;
	}

	/**
	 * Obtient la valeur de la propri√©t√© taskProperties.
	 * 
	 * @return
	 *     possible object is
	 *     {@link IngestTaskProperties }
	 *     
	 */
	public IngestTaskProperties getTaskProperties() {
		return taskProperties;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© taskProperties.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link IngestTaskProperties }
	 *     
	 */
	public void setTaskProperties(IngestTaskProperties value) {
		this.taskProperties = value;
	}

}
