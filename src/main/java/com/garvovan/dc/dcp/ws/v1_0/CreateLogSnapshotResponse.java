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
 *         &lt;element name="snapshotId" type="{http://www.w3.org/2001/XMLSchema}long"/>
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
		"snapshotId"
})
@XmlRootElement(name = "CreateLogSnapshotResponse")
public class CreateLogSnapshotResponse {

	// This is a primitive long, so a missing snapshotId element leaves 0 and cannot be told apart
	// from an id of 0. The value is always written when marshalling.
	protected long snapshotId;

	/**
	 * Obtient la valeur de la propri√©t√© snapshotId.
	 * 
	 */
	public long getSnapshotId() {
		return snapshotId;
	}

	/**
	 * D√©finit la valeur de la propri√©t√© snapshotId.
	 * 
	 */
	public void setSnapshotId(long value) {
		this.snapshotId = value;
	}

}
