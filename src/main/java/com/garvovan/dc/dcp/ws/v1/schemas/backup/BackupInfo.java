/*
 * Carries the metadata of one backup as a JAXB-bound bean. Field access means JAXB reads and
 * writes the protected fields directly rather than through the getters and setters. The propOrder
 * list fixes the sequence of elements in the XML type. Each getter returns the field as stored and
 * each setter replaces it with no checks or copies, so a caller can set any value, including null.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.backup;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupInfo", propOrder = {"backupFilename", "uuid", "description", "readonly", "group", "date", "productName", "hostName", "serial", "ipAddress", "fileSize"})
public class BackupInfo {

    // required = true marks the element as mandatory in the schema, but the field itself stays
    // null until a setter or JAXB fills it.
    @XmlElement(required = true)
    protected String backupFilename;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String uuid;
    @XmlElement(required = true)
    protected String description;
    // A primitive without @XmlElement defaults to false when unset, so it always has a value to
    // write.
    protected boolean readonly;
    @XmlElement(required = true)
    protected String group;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    @XmlElement(required = true)
    protected String productName;
    @XmlElement(required = true)
    protected String hostName;
    @XmlElement(required = true)
    protected String serial;
    @XmlElement(required = true)
    protected String ipAddress;
    // This primitive int holds values up to Integer.MAX_VALUE (2147483647) and is 0 when never
    // set.
    protected int fileSize;

    public String getBackupFilename() {
        return backupFilename;
    }

    public void setBackupFilename(String value) {
        this.backupFilename = value;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean value) {
        this.readonly = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    public XMLGregorianCalendar getDate() {
        return date;
    }

    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String value) {
        this.hostName = value;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String value) {
        this.serial = value;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int value) {
        this.fileSize = value;
    }

}
