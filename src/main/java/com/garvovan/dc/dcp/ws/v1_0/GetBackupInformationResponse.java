package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.BackupInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.ArrayOfBackupPath;
import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.ArrayOfCategory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * 
 * <complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="systemAutoBackupUuid" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 * &lt;element name="lastAutoBackup" type="BackupInfo" minOccurs="0"/>
 * &lt;element name="categoryList" type="ArrayOfCategory"/>
 * &lt;element name="backupPathList" type="ArrayOfBackupPath"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "systemAutoBackupUuid",
    "lastAutoBackup",
    "categoryList",
    "backupPathList"
})
@XmlRootElement(name = "GetBackupInformationResponse")
public class GetBackupInformationResponse {

    // Optional, so null leaves the element out. The schema types it as anyURI, but it is held as a
    // plain String and its form is not checked here.
    @XmlSchemaType(name = "anyURI")
    protected String systemAutoBackupUuid;
    // Also optional. A null value omits the element rather than writing an empty one, so readers
    // must handle its absence.
    protected BackupInfo lastAutoBackup;
    // Required by the schema, but the setter accepts null and nothing here enforces presence. An
    // empty ArrayOfCategory keeps the element in the output.
    @XmlElement(required = true)
    protected ArrayOfCategory categoryList;
    // Must come last in the sequence. propOrder places it after categoryList, as the schema
    // sequence demands.
    @XmlElement(required = true)
    protected ArrayOfBackupPath backupPathList;

    /**
     * Gets the value of the systemAutoBackupUuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemAutoBackupUuid() {
        return systemAutoBackupUuid;
    }

    /**
     * Sets the value of the systemAutoBackupUuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemAutoBackupUuid(String value) {
        this.systemAutoBackupUuid = value;
    }

    /**
     * Gets the value of the lastAutoBackup property.
     * 
     * @return
     *     possible object is
     *     {@link BackupInfo }
     *     
     */
    public BackupInfo getLastAutoBackup() {
        return lastAutoBackup;
    }

    /**
     * Sets the value of the lastAutoBackup property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupInfo }
     *     
     */
    public void setLastAutoBackup(BackupInfo value) {
        this.lastAutoBackup = value;
    }

    /**
     * Gets the value of the categoryList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCategory }
     *     
     */
    public ArrayOfCategory getCategoryList() {
        return categoryList;
    }

    /**
     * Sets the value of the categoryList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCategory }
     *     
     */
    public void setCategoryList(ArrayOfCategory value) {
        this.categoryList = value;
    }

    /**
     * Gets the value of the backupPathList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfBackupPath }
     *     
     */
    public ArrayOfBackupPath getBackupPathList() {
        return backupPathList;
    }

    /**
     * Sets the value of the backupPathList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfBackupPath }
     *     
     */
    public void setBackupPathList(ArrayOfBackupPath value) {
        this.backupPathList = value;
    }

}
