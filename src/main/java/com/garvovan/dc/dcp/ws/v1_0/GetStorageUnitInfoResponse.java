package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageUnitInfo;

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
 *         &lt;element name="storageUnitInfo" type="StorageUnitInfo"/>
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
    "storageUnitInfo"
})
@XmlRootElement(name = "GetStorageUnitInfoResponse")
public class GetStorageUnitInfoResponse {

    // Required by the schema. JAXB writes nothing for a null here, so the output would break the
    // schema.
    @XmlElement(required = true)
    protected StorageUnitInfo storageUnitInfo;

    /**
     * Gets the value of the storageUnitInfo property.
     * 
     * @return
     *     possible object is
     *     {@link StorageUnitInfo }
     *     
     */
    public StorageUnitInfo getStorageUnitInfo() {
        // Returns the held object itself, so changes through it are visible in this response.
        return storageUnitInfo;
    }

    /**
     * Sets the value of the storageUnitInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageUnitInfo }
     *     
     */
    public void setStorageUnitInfo(StorageUnitInfo value) {
        this.storageUnitInfo = value;
    }

}
