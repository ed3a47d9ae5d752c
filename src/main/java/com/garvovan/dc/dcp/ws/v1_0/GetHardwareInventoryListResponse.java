package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfHardwarePart;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "hardwarePartList"
})
@XmlRootElement(name = "GetHardwareInventoryListResponse")
public class GetHardwareInventoryListResponse {

    // A missing element is not rejected during unmarshal; the field simply stays null, so readers
    // of getHardwarePartList should handle null.
    @XmlElement(required = true)
    protected ArrayOfHardwarePart hardwarePartList;

    /**
     * Gets the value of the hardwarePartList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfHardwarePart }
     *     
     */
    public ArrayOfHardwarePart getHardwarePartList() {
        return hardwarePartList;
    }

    /**
     * Sets the value of the hardwarePartList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfHardwarePart }
     *     
     */
    public void setHardwarePartList(ArrayOfHardwarePart value) {
        // Stores the given reference, so later changes to that object show through here.
        this.hardwarePartList = value;
    }

}
