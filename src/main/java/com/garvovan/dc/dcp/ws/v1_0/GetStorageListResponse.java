package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfStorage;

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
 *         &lt;element name="storageList" type="ArrayOfStorage"/>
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
    "storageList"
})
@XmlRootElement(name = "GetStorageListResponse")
public class GetStorageListResponse {

    // Required by the schema. A null here is silently dropped on output, leaving a response that
    // fails schema validation.
    @XmlElement(required = true)
    protected ArrayOfStorage storageList;

    /**
     * Gets the value of the storageList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorage }
     *     
     */
    public ArrayOfStorage getStorageList() {
        // Returns the stored instance, not a copy; callers modifying it modify this response.
        return storageList;
    }

    /**
     * Sets the value of the storageList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfStorage }
     *     
     */
    public void setStorageList(ArrayOfStorage value) {
        this.storageList = value;
    }

}
