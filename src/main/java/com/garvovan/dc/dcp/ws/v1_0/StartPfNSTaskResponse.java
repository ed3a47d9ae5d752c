package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.PfNSActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 *         &lt;element name="status" type="StorageInitStatus"/>
 *         &lt;element name="pendingAction" type="PfNSActionType"/>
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
    "status",
    "pendingAction"
})
@XmlRootElement(name = "StartPfNSTaskResponse")
public class StartPfNSTaskResponse {

    // Both elements are required in the schema only, and the setters accept null.
    // StorageInitStatus is shared with StartMainStorageTaskResponse.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // Typed as PfNSActionType, the same enum as StartPfNSTask.action, not the storagemanagement
    // ActionType used by the main-storage response.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected PfNSActionType pendingAction;

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return
     *     possible object is
     *     {@link StorageInitStatus }
     *     
     */
    public StorageInitStatus getStatus() {
        return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageInitStatus }
     *     
     */
    public void setStatus(StorageInitStatus value) {
        this.status = value;
    }

    /**
     * Obtient la valeur de la propriété pendingAction.
     * 
     * @return
     *     possible object is
     *     {@link PfNSActionType }
     *     
     */
    public PfNSActionType getPendingAction() {
        return pendingAction;
    }

    /**
     * Définit la valeur de la propriété pendingAction.
     * 
     * @param value
     *     allowed object is
     *     {@link PfNSActionType }
     *     
     */
    public void setPendingAction(PfNSActionType value) {
        this.pendingAction = value;
    }

}
