package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeviceActionParameters }
     * 
     */
    public DeviceActionParameters createDeviceActionParameters() {
	// Each call returns a new instance with both fields null, so set at least the field the action
	// needs.
	return new DeviceActionParameters();
    }

    /**
     * Create an instance of {@link DeviceActionResults }
     * 
     */
    public DeviceActionResults createDeviceActionResults() {
	return new DeviceActionResults();
    }

    /**
     * Create an instance of {@link DeviceCertificate }
     * 
     */
    public DeviceCertificate createDeviceCertificate() {
	// The new certificate has a null kind, which is required, and null content. Set kind before
	// marshalling.
	return new DeviceCertificate();
    }

    /**
     * Create an instance of {@link DeviceNetworkInterface }
     * 
     */
    public DeviceNetworkInterface createDeviceNetworkInterface() {
	// The new interface has dhcp false and every string null. name is required, so set it before
	// marshalling.
	return new DeviceNetworkInterface();
    }

}
