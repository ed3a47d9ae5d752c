package com.zalsalin.cp.ws.smi.v1_0;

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
    "productName",
    "serialNumber",
    "softwareVersion"
})
@XmlRootElement(name = "getDeviceInfoResponse")
public class GetDeviceInfoResponse {

    @XmlElement(required = true)
    protected String productName;
    @XmlElement(required = true)
    protected String serialNumber;
    @XmlElement(required = true)
    protected String softwareVersion;

    /**
     * Gets the value of the productName property.
     * 
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets the value of the productName property.
     * 
     */
    public void setProductName(String value) {
        this.productName = value;
    }

    /**
     * Gets the value of the serialNumber property.
     * 
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the softwareVersion property.
     * 
     */
    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Sets the value of the softwareVersion property.
     * 
     */
    public void setSoftwareVersion(String value) {
        this.softwareVersion = value;
    }

}
