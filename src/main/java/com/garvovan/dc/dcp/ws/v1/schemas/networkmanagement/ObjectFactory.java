package com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement package.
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
     * com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NetworkConfig }
     *
     */
    public NetworkConfig createNetworkConfig() {
        // Each method returns a fresh, empty instance. A package-based JAXBContext learns which
        // classes to bind from these return types, so a type dropped here may go unbound.
        return new NetworkConfig();
    }

    /**
     * Create an instance of {@link NetworkInfo }
     *
     */
    public NetworkInfo createNetworkInfo() {
        return new NetworkInfo();
    }

    /**
     * Create an instance of {@link ArrayOfNetwork }
     *
     */
    public ArrayOfNetwork createArrayOfNetwork() {
        // The new wrapper holds a null list until getNetwork creates one.
        return new ArrayOfNetwork();
    }

    /**
     * Create an instance of {@link Network }
     *
     */
    public Network createNetwork() {
        // A new Network has a null interface and configurable false, so set interface before
        // marshalling to satisfy its required rule.
        return new Network();
    }

}
