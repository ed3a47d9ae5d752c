/*
 * Supplies JAXB with factory methods for the connection-count, counters and footer request and
 * response classes, each returning a fresh, unset instance.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry annotation lets a JAXBContext built on this package find these factory methods.
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * No-argument constructor so JAXB can create the factory reflectively.
     */
    public ObjectFactory() {
    }

    public GetConnectionCountResponse createGetConnectionCountResponse() {
        return new GetConnectionCountResponse();
    }

    public GetCountersResponse createGetCountersResponse() {
        return new GetCountersResponse();

    }

    public GetConnectionCount createGetConnectionCount() {
        return new GetConnectionCount();

    }

    public GetFooterResponse createGetFooterResponse() {
        return new GetFooterResponse();

    }

    public GetFooter createGetFooter() {
        return new GetFooter();

    }

    public GetCounters createGetCounters() {
        return new GetCounters();

    }


}
