package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfProcessStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "action",
        "status",
        "processStatus"
})
@XmlRootElement(name = "GetMainStorageTaskStatusesResponse")
public class GetMainStorageTaskStatusesResponse {

    // The wire order is action, status, processStatus, fixed by propOrder rather than by field
    // declaration order. Each enum is written as its XML token.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ActionType action;
    // Uses the same StorageInitStatus type as GetMainStorageTaskLogsResponse, so a constant added
    // or removed there changes both messages.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // Required only in the schema. A null list is omitted when marshalled, not sent as an empty
    // element.
    @XmlElement(required = true)
    protected ArrayOfProcessStatus processStatus;

    /**
     * Gets the value of the action property.
     *
     * @return possible object is
     * {@link ActionType }
     */
    public ActionType getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     *
     * @param value allowed object is
     *              {@link ActionType }
     */
    public void setAction(ActionType value) {
        this.action = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link StorageInitStatus }
     */
    public StorageInitStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link StorageInitStatus }
     */
    public void setStatus(StorageInitStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the processStatus property.
     *
     * @return possible object is
     * {@link ArrayOfProcessStatus }
     */
    public ArrayOfProcessStatus getProcessStatus() {
        // Returns the held instance, not a copy, or null if the element was absent on read.
        return processStatus;
    }

    /**
     * Sets the value of the processStatus property.
     *
     * @param value allowed object is
     *              {@link ArrayOfProcessStatus }
     */
    public void setProcessStatus(ArrayOfProcessStatus value) {
        this.processStatus = value;
    }

}
