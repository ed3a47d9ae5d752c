package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;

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
 * &lt;element name="backupList" type="ArrayOfString"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "backupList"
})
@XmlRootElement(name = "GetBackupScanResultResponse")
public class GetBackupScanResultResponse {

    // Required by the schema. A null value leaves the element out on marshal, while an empty
    // ArrayOfString keeps it present with no entries.
    @XmlElement(required = true)
    protected ArrayOfString backupList;

    /**
     * Gets the value of the backupList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getBackupList() {
        return backupList;
    }

    /**
     * Sets the value of the backupList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setBackupList(ArrayOfString value) {
        // Stores the caller's object itself, so later changes to it affect this response.
        this.backupList = value;
    }

}
