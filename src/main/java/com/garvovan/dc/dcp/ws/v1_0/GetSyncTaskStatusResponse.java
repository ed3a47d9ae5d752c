package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.ActionResults;
import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.ActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.TaskStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="TaskStatus"/>
 *         &lt;element name="pendingAction" type="ActionType"/>
 *         &lt;element name="result" type="ActionResults"/>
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
    "pendingAction",
    "result"
})
@XmlRootElement(name = "GetSyncTaskStatusResponse")
public class GetSyncTaskStatusResponse {

    // All three elements are required and are written in the propOrder sequence: status,
    // pendingAction, result. Renaming a field means updating propOrder to match, or JAXB fails
    // when building the context.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected TaskStatus status;
    // As with status, the token annotation only records the schema type; no adapter is attached to
    // pendingAction.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ActionType pendingAction;
    // Required by the schema. A null here is dropped when marshalling, and the output no longer
    // matches the schema.
    @XmlElement(required = true)
    protected ActionResults result;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link TaskStatus }
     *     
     */
    public TaskStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link TaskStatus }
     *     
     */
    public void setStatus(TaskStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the pendingAction property.
     * 
     * @return
     *     possible object is
     *     {@link ActionType }
     *     
     */
    public ActionType getPendingAction() {
        return pendingAction;
    }

    /**
     * Sets the value of the pendingAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActionType }
     *     
     */
    public void setPendingAction(ActionType value) {
        this.pendingAction = value;
    }

    /**
     * Gets the value of the result property.
     * 
     * @return
     *     possible object is
     *     {@link ActionResults }
     *     
     */
    public ActionResults getResult() {
        // Returns the stored instance, not a copy.
        return result;
    }

    /**
     * Sets the value of the result property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActionResults }
     *     
     */
    public void setResult(ActionResults value) {
        this.result = value;
    }

}
