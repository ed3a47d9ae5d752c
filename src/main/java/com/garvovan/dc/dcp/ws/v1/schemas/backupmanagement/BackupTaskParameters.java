/*
 * Groups the parameters of a backup task into one optional slot for reset options and one for
 * restore options. Neither slot is marked required, and nothing here checks how many are set.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupTaskParameters", propOrder = {"resetAudio", "restoreAudio"})
public class BackupTaskParameters {

    // This field has no required marker, so it stays null until set, and JAXB omits it from the
    // XML while it is null.
    protected BackupAudioResetParameters resetAudio;
    protected BackupAudioRestoreParameters restoreAudio;

    public BackupAudioResetParameters getResetAudio() {
        return resetAudio;
    }

    public void setResetAudio(BackupAudioResetParameters value) {
        this.resetAudio = value;
    }

    public BackupAudioRestoreParameters getRestoreAudio() {
        return restoreAudio;
    }

    public void setRestoreAudio(BackupAudioRestoreParameters value) {
        this.restoreAudio = value;
    }

}
