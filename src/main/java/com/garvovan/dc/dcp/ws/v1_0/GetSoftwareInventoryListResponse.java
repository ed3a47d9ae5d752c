package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfSoftwarePart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="softwarePartList" type="ArrayOfSoftwarePart"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "softwarePartList"
})
@XmlRootElement(name = "GetSoftwareInventoryListResponse")
public class GetSoftwareInventoryListResponse {

    // Required by the schema. A null field is not written at all when marshalling, so the output
    // would no longer match the schema.
    @XmlElement(required = true)
    protected ArrayOfSoftwarePart softwarePartList;

    /**
     * Gets the value of the softwarePartList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSoftwarePart }
     *     
     */
    public ArrayOfSoftwarePart getSoftwarePartList() {
        // Hands out the stored list object itself, so edits made through it change this response.
        return softwarePartList;
    }

    /**
     * Sets the value of the softwarePartList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSoftwarePart }
     *     
     */
    public void setSoftwarePartList(ArrayOfSoftwarePart value) {
        this.softwarePartList = value;
    }

}
