package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ScheduleInfo;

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
 *         &lt;element name="scheduleInfo" type="ScheduleInfo"/>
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
		"scheduleInfo"
})
@XmlRootElement(name = "CreateSchedule")
public class CreateSchedule {

	// Unmarshalled through the collapsing adapter, so surrounding and repeated whitespace never
	// reach this field. Field access means the setters are bypassed on unmarshal.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;
	// The required flag is a schema hint only. Without validation, a request lacking scheduleInfo
	// unmarshals with null here, and getScheduleInfo then returns null.
	@XmlElement(required = true)
	protected ScheduleInfo scheduleInfo;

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
	 * Obtient la valeur de la propri√©t√© scheduleInfo.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ScheduleInfo }
	 *     
	 */
	public ScheduleInfo getScheduleInfo() {
		return scheduleInfo;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© scheduleInfo.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ScheduleInfo }
	 *     
	 */
	public void setScheduleInfo(ScheduleInfo value) {
		this.scheduleInfo = value;
	}

}
