/*
 * Response message reporting an action, an overall status and per-process statuses, marshalled in
 * that order as three required children. JAXB binds the fields directly, so the getters and
 * setters serve only application code and perform no checks or copies.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfProcessStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.PfNSActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "action", "status", "processStatus" })
@XmlRootElement(name = "GetPfNSStatusesResponse")
public class GetPfNSStatusesResponse {

    // Schema type token. The PfNSActionType type's own binding decides how the text maps.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected PfNSActionType action;
    // Uses the same StorageInitStatus type as the status in GetPfNSLogsResponse.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // Collection wrapper type. An omitted element leaves this null, because required is enforced
    // only under schema validation.
    @XmlElement(required = true)
    protected ArrayOfProcessStatus processStatus;

    public PfNSActionType getAction() {
        return action;
    }

    public void setAction(PfNSActionType value) {
        this.action = value;
    }

    public StorageInitStatus getStatus() {
        return status;
    }

    public void setStatus(StorageInitStatus value) {
        this.status = value;
    }

    public ArrayOfProcessStatus getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(ArrayOfProcessStatus value) {
        this.processStatus = value;
    }
}
