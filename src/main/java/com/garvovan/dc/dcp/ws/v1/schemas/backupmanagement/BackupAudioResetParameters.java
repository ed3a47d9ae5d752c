/*
 * Holds the options of an audio-settings reset request: a required default output type plus
 * boolean flags that choose which groups of settings are reset. JAXB reads and writes the fields
 * directly in propOrder sequence, and the accessors only get and replace values.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "backupAudioResetParameters", propOrder = {"defaultOutputType", "all", "auditorium", "eq", "arrayDelays", "preferences", "operationalState"})
public class BackupAudioResetParameters {

    // Written as an XML token using the enum's @XmlEnumValue strings, so for example AES_67
    // appears as aes67; the field is null until set.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DefaultOutputTypes defaultOutputType;
    // These primitive flags default to false, so a flag left unset is written as false rather than
    // being left out.
    protected boolean all;
    protected boolean auditorium;
    protected boolean eq;
    // Explicit underscore names replace the default element names, which would otherwise be taken
    // from the camel-case field names.
    @XmlElement(name = "array_delays")
    protected boolean arrayDelays;
    protected boolean preferences;
    // The same renaming to underscore form applies here, so the XML element is operational_state,
    // not operationalState.
    @XmlElement(name = "operational_state")
    protected boolean operationalState;

    public DefaultOutputTypes getDefaultOutputType() {
        return defaultOutputType;
    }

    public void setDefaultOutputType(DefaultOutputTypes value) {
        this.defaultOutputType = value;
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
