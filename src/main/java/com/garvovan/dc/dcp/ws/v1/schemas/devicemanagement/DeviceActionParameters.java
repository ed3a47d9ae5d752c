package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceActionParameters complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceActionParameters", propOrder = {
    "networkIf",
    "certificate"
})
public class DeviceActionParameters {

    // Both elements are optional and may be null. An action that needs only one of them leaves the
    // other unset, and propOrder writes networkIf before certificate.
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
        // The object is stored by reference, so later changes to it show up when this instance is
        // marshalled.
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
        this.certificate = value;
    }

}
