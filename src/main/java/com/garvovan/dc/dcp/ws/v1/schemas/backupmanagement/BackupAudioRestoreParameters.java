/*
 * Holds the options of an audio-settings restore request: the required name of the backup file to
 * restore from, plus boolean flags for the same setting groups as the reset parameters. After the
 * first element, it uses the same element names and order, and JAXB binds the fields directly.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backupAudioRestoreParameters", propOrder = {"backupFilename", "all", "auditorium", "eq", "arrayDelays", "preferences", "operationalState"})
public class BackupAudioRestoreParameters {

    // This element is marked required but stays null until set, since no constructor or default
    // gives it a value.
    @XmlElement(required = true)
    protected String backupFilename;
    // Unset flags default to false and are always written.
    protected boolean all;
    protected boolean auditorium;
    protected boolean eq;
    @XmlElement(name = "array_delays")
    protected boolean arrayDelays;
    protected boolean preferences;
    // Renamed to underscore form to match the reset parameters' element name.
    @XmlElement(name = "operational_state")
    protected boolean operationalState;

    public String getBackupFilename() {
        return backupFilename;
    }

    public void setBackupFilename(String value) {
        this.backupFilename = value;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean value) {
        this.all = value;
    }

    public boolean isAuditorium() {
        return auditorium;
    }

    public void setAuditorium(boolean value) {
        this.auditorium = value;
    }

    public boolean isEq() {
        return eq;
    }

    public void setEq(boolean value) {
        this.eq = value;
    }

    public boolean isArrayDelays() {
        return arrayDelays;
    }

    public void setArrayDelays(boolean value) {
        this.arrayDelays = value;
    }

    public boolean isPreferences() {
        return preferences;
    }

    public void setPreferences(boolean value) {
        this.preferences = value;
    }

    public boolean isOperationalState() {
        return operationalState;
    }

    public void setOperationalState(boolean value) {
        this.operationalState = value;
    }

}
