package com.garvovan.dc.dcp.ws.v1.schemas.backupscan;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfBackupInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfBackupInfo", propOrder = {"backup"})
public class ArrayOfBackupInfo {

    // JAXB reads and writes this field directly because access is FIELD. It stays null after
    // unmarshalling input that has no backup elements.
    protected List<BackupInfo> backup;

    /**
     * Gets the value of the backup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the backup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBackup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link BackupInfo }
     * 
     * 
     */
    public List<BackupInfo> getBackup() {
        // The list is created on first call so callers never get null and can add to the returned
        // list directly.
        if (backup == null) {
            backup = new ArrayList<BackupInfo>();
        }
        return this.backup;
    }

}
