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
 *         &lt;element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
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
		"taskId"
})
@XmlRootElement(name = "CreateIngestTaskResponse")
public class CreateIngestTaskResponse {

	// This is a primitive long, so a reply without a taskId element reads as 0 and cannot be told
	// apart from a real id of 0. It is always written when marshalling.
	protected long taskId;

	/**
	 * Obtient la valeur de la propri√©t√© taskId.
	 * 
	 */
	public long getTaskId() {
		return taskId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© taskId.
	 * 
	 */
	public void setTaskId(long value) {
		this.taskId = value;
	}

}
