/*
 * Lists the kinds of backup task, each tied to the exact string used for it in the XML.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "BackupTaskTypes")
@XmlEnum
public enum BackupTaskTypes {

    @XmlEnumValue("backupAudioSettings")
    BACKUP_AUDIO_SETTINGS("backupAudioSettings"),
    @XmlEnumValue("resetAudioSettings")
    RESET_AUDIO_SETTINGS("resetAudioSettings"),
    @XmlEnumValue("restoreAudioSettings")
    RESTORE_AUDIO_SETTINGS("restoreAudioSettings");
    private final String value;

    BackupTaskTypes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Maps an XML string back to its constant by scanning every constant and comparing exact,
     * case-sensitive values. For example, resetAudioSettings gives RESET_AUDIO_SETTINGS, while
     * ResetAudioSettings throws IllegalArgumentException carrying the input. A null argument also
     * throws, since c.value.equals(null) is false.
     */
    public static BackupTaskTypes fromValue(String v) {
        for (BackupTaskTypes c : BackupTaskTypes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
