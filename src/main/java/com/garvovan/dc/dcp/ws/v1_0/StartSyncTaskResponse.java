package com.garvovan.dc.dcp.ws.v1_0;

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
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="TaskStatus"/>
 *         &lt;element name="pendingAction" type="ActionType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "status",
        "pendingAction"
})
@XmlRootElement(name = "StartSyncTaskResponse")
public class StartSyncTaskResponse {

    // Fields are bound directly because of field access, so unmarshalling never calls the setters
    // below. Required only shapes the generated schema. Without schema validation, a missing
    // element just leaves the field null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected TaskStatus status;
    // Elements are written in propOrder order, status before pendingAction. Renaming either field
    // means updating propOrder as well, or building the JAXB context fails.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ActionType pendingAction;

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link TaskStatus }
     */
    public TaskStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link TaskStatus }
     */
    public void setStatus(TaskStatus value) {
        status = value;
    }

    /**
     * Gets the value of the pendingAction property.
     *
     * @return possible object is
     * {@link ActionType }
     */
    public ActionType getPendingAction() {
        return pendingAction;
    }

    /**
     * Sets the value of the pendingAction property.
     *
     * @param value allowed object is
     *              {@link ActionType }
     */
    public void setPendingAction(ActionType value) {
        pendingAction = value;
    }

}
