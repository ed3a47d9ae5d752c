package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="reportId" type="{http://www.w3.org/2001/XMLSchema}long"/>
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
		"reportId"
})
@XmlRootElement(name = "CreateReportTaskResponse")
public class CreateReportTaskResponse {

	// This is a primitive long, so an absent reportId reads as 0 and cannot be told apart from a
	// real id of 0. It is always present in marshalled output.
	protected long reportId;

	/**
	 * Obtient la valeur de la propri√©t√© reportId.
	 * 
	 */
	public long getReportId() {
		return reportId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© reportId.
	 * 
	 */
	public void setReportId(long value) {
		this.reportId = value;
	}

}
