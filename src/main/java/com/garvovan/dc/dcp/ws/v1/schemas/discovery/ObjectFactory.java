package com.garvovan.dc.dcp.ws.v1.schemas.discovery;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garvovan.dc.dcp.ws.v1.schemas.discovery package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garvovan.dc.dcp.ws.v1.schemas.discovery
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ArrayOfDiscoveryItem }
     * 
     */
    public ArrayOfDiscoveryItem createArrayOfDiscoveryItem() {
        // Returns an empty holder whose resource list is created on the first getResource call.
        return new ArrayOfDiscoveryItem();
    }

    /**
     * Create an instance of {@link DiscoveryItem }
     * 
     */
    public DiscoveryItem createDiscoveryItem() {
        // The new item has lastSeenTimeOut 0 and null creationTime, ipAddress and productName.
        // Callers set these required values before marshalling.
        return new DiscoveryItem();
    }

}
