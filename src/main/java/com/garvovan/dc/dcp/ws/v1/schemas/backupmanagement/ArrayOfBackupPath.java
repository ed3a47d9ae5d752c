/*
 * Wraps a repeated list of backup path entries so it binds as one XML type whose field JAXB fills
 * directly.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupPath", propOrder = {"backupPath"})
public class ArrayOfBackupPath {

    protected List<BackupPath> backupPath;

    // Creates the list lazily on first call and returns the live list. With no setter, callers add
    // items to it directly, and it never returns null.
    public List<BackupPath> getBackupPath() {
        if (backupPath == null) {
            backupPath = new ArrayList<BackupPath>();
        }
        return this.backupPath;
    }

}
