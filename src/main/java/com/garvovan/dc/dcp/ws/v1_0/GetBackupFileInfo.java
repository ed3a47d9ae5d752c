package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request naming both the session and the backup file. sessionId is written before backupFilename.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "backupFilename"
})
@XmlRootElement(name = "GetBackupFileInfo")
public class GetBackupFileInfo {

    // The session token's whitespace is collapsed on unmarshal, e.g. " ab   cd " becomes "ab cd".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // No adapter here, unlike sessionId, so the file name keeps its whitespace exactly as sent. It
    // is required only in the schema, and the setter does no null check.
    @XmlElement(required = true)
    protected String backupFilename;

    /**
     * Obtiene el valor de la propiedad sessionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Define el valor de la propiedad sessionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtiene el valor de la propiedad backupFilename.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBackupFilename() {
        return backupFilename;
    }

    /**
     * Define el valor de la propiedad backupFilename.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBackupFilename(String value) {
        this.backupFilename = value;
    }

}
