/*
 * Response message pairing a status value with a list of log strings, written in the order status
 * then logs. Both children are required by the schema and bound from the fields.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "status", "logs" })
@XmlRootElement(name = "GetPfNSLogsResponse")
public class GetPfNSLogsResponse {

    // Typed as xs:token without an adapter, so converting the text depends on the
    // StorageInitStatus type's own mapping.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // Wrapped in ArrayOfString rather than a Java list. It is null if the element was missing.
    @XmlElement(required = true)
    protected ArrayOfString logs;

    public StorageInitStatus getStatus() {
        return status;
    }

    public void setStatus(StorageInitStatus value) {
        this.status = value;
    }

    public ArrayOfString getLogs() {
        return logs;
    }

    public void setLogs(ArrayOfString value) {
        this.logs = value;
    }
}
