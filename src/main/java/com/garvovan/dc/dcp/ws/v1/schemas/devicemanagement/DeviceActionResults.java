package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceActionResults complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceActionResults", propOrder = {
    "networkIf",
    "certificate"
})
public class DeviceActionResults {

    // Same shape and order as DeviceActionParameters under a separate XML type name. Either field
    // is null when the response omits it, so check before use.
    protected DeviceNetworkInterface networkIf;
    protected DeviceCertificate certificate;

    /**
     * Gets the value of the networkIf property.
     * 
     * @return possible object is {@link DeviceNetworkInterface }
     * 
     */
    public DeviceNetworkInterface getNetworkIf() {
        return networkIf;
    }

    /**
     * Sets the value of the networkIf property.
     * 
     * @param value
     *     allowed object is {@link DeviceNetworkInterface }
     * 
     */
    public void setNetworkIf(DeviceNetworkInterface value) {
        this.networkIf = value;
    }

    /**
     * Gets the value of the certificate property.
     * 
     * @return possible object is {@link DeviceCertificate }
     * 
     */
    public DeviceCertificate getCertificate() {
        return certificate;
    }

    /**
     * Sets the value of the certificate property.
     * 
     * @param value
     *     allowed object is {@link DeviceCertificate }
     * 
     */
    public void setCertificate(DeviceCertificate value) {
        // The object is stored by reference, so later changes to it show up when this instance is
        // marshalled.
        this.certificate = value;
    }

}
