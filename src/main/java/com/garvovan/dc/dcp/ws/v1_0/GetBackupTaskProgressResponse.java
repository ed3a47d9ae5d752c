package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskProgressResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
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
 * &lt;element name="progress" type="BackupTaskProgressResponse"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "progress"
})
@XmlRootElement(name = "GetBackupTaskProgressResponse")
public class GetBackupTaskProgressResponse {

    // The sole, required child. A null progress is accepted by the setter and leaves an empty
    // response element on marshal.
    @XmlElement(required = true)
    protected BackupTaskProgressResponse progress;

    /**
     * Gets the value of the progress property.
     * 
     * @return
     *     possible object is
     *     {@link BackupTaskProgressResponse }
     *     
     */
    public BackupTaskProgressResponse getProgress() {
        return progress;
    }

    /**
     * Sets the value of the progress property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupTaskProgressResponse }
     *     
     */
    public void setProgress(BackupTaskProgressResponse value) {
        // Stores the given object itself, not a copy of it.
        this.progress = value;
    }

}
