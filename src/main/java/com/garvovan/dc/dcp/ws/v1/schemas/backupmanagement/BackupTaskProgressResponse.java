/*
 * Reports a backup task's progress as a required status, written as an XML token, and an optional
 * path string, both bound by field access.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.OperationStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupTaskProgressResponse", propOrder = {"status", "path"})
public class BackupTaskProgressResponse {

    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OperationStatus status;
    // This element is optional with no @XmlElement; while null it is left out of the XML.
    protected String path;

    public OperationStatus getStatus() {
        return status;
    }

    public void setStatus(OperationStatus value) {
        this.status = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

}
