/*
 * Registry that a JAXB context uses to find and instantiate this package's bound classes. Each
 * method returns a new instance with every field at its default: null for objects and enums, false
 * for flags, and lists created on the first getter call.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public BackupTaskParameters createBackupTaskParameters() {
        return new BackupTaskParameters();
    }

    public ArrayOfCategory createArrayOfCategory() {
        return new ArrayOfCategory();
    }

    /**
     * The returned wrapper has no list yet; the list appears on the first getBackupPath call.
     */
    public ArrayOfBackupPath createArrayOfBackupPath() {
        return new ArrayOfBackupPath();
    }

    public BackupTaskProgressResponse createBackupTaskProgressResponse() {
        return new BackupTaskProgressResponse();
    }

    public Category createCategory() {
        return new Category();
    }

    public BackupPath createBackupPath() {
        return new BackupPath();
    }

    /**
     * A new reset-parameters object has all flags false and no output type, so a caller must set
     * defaultOutputType before it satisfies the required element.
     */
    public BackupAudioResetParameters createBackupAudioResetParameters() {
        return new BackupAudioResetParameters();
    }

    public BackupAudioRestoreParameters createBackupAudioRestoreParameters() {
        return new BackupAudioRestoreParameters();
    }

    public GetTaskProcessParameters createGetTaskProcessParameters() {
        return new GetTaskProcessParameters();
    }

}
