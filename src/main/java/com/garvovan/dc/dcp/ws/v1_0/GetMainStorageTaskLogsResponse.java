package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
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
        "status",
        "logs"
})
@XmlRootElement(name = "GetMainStorageTaskLogsResponse")
public class GetMainStorageTaskLogsResponse {

    // Written ahead of logs, as fixed by propOrder; changing the declaration order of the fields
    // does not change this. Holds an enum constant written as its XML token.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // A null here is left out of the output rather than written empty, even though the schema
    // marks it required.
    @XmlElement(required = true)
    protected ArrayOfString logs;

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
     * Gets the value of the logs property.
     *
     * @return possible object is
     * {@link ArrayOfString }
     */
    public ArrayOfString getLogs() {
        // Returns the held instance, or null if the element was missing on read.
        return logs;
    }

    /**
     * Sets the value of the logs property.
     *
     * @param value allowed object is
     *              {@link ArrayOfString }
     */
    public void setLogs(ArrayOfString value) {
        this.logs = value;
    }

}
