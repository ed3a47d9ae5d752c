package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.virtualassetmanagement.VirtualAssetParameters;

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
 *         &lt;element name="parameters" type="VirtualAssetParameters"/>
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
		"parameters"
})
@XmlRootElement(name = "CreateVirtualClip")
public class CreateVirtualClip {

	// Field access means JAXB sets sessionId and parameters directly, bypassing the setters. The
	// adapter trims the session id and collapses its inner whitespace, so " s  1 " becomes "s 1".
	@XmlElement(required=true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name="token")
	protected String sessionId;
	// Marked required, but JAXB enforces that only when schema validation is enabled. Otherwise a
	// missing element leaves null here.
	@XmlElement(required=true)
	protected VirtualAssetParameters parameters;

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
	 * Obtient la valeur de la propri√©t√© parameters.
	 * 
	 * @return
	 *     possible object is
	 *     {@link VirtualAssetParameters }
	 *     
	 */
	public VirtualAssetParameters getParameters() {
		return parameters;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© parameters.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link VirtualAssetParameters }
	 *     
	 */
	public void setParameters(VirtualAssetParameters value) {
		this.parameters = value;
	}

}
