package com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BackupPath complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BackupPath", propOrder = {
    "path",
    "annotationText"
})
public class BackupPath {

    @XmlElement(required = true)
    protected String path;
    protected String annotationText;

    /**
     * Gets the value of the path property.
     * 
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the annotationText property.
     * 
     */
    public String getAnnotationText() {
        return annotationText;
    }

    /**
     * Sets the value of the annotationText property.
     * 
     */
    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

}
