/*
 * Declares the one discovery SOAP operation as a JAX-WS endpoint interface. GetDiscoveryList
 * returns void, and both of its results arrive through OUT Holders. The caller passes in Holder
 * objects and, after the call, reads updateCounter as a BigInteger and discoveryList as an
 * ArrayOfDiscoveryItem.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.discovery.ArrayOfDiscoveryItem;

import java.math.BigInteger;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The wrapper elements use the v1_0 namespace, and the parameters are unqualified because their
 * targetNamespace is empty.
 */
@WebService(name = "Discovery_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the common, discovery and v1_0 wrapper factories with JAXB, so that their types
    // can be marshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.discovery.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface DiscoveryV10 {


    /**
     * 
     * @param sessionId
     * @param discoveryList
     * @param updateCounter
     */
    @WebMethod(operationName = "GetDiscoveryList")
    @RequestWrapper(localName = "GetDiscoveryList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDiscoveryList")
    @ResponseWrapper(localName = "GetDiscoveryListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDiscoveryListResponse")
    public void getDiscoveryList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "updateCounter", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<BigInteger> updateCounter,
        @WebParam(name = "discoveryList", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDiscoveryItem> discoveryList);

}
