/*
 * Declares the SOAP operations that a JAX-WS proxy exposes for network settings: listing networks,
 * reading and writing the network configuration, and reading network information. Each call takes
 * only a session id, or a session id plus the configuration being written. The proxy wraps each
 * call in a request element named after the operation and unwraps the result from a matching
 * response element, both in the v1_0 namespace, while the interface itself sits in the v1
 * namespace. The @XmlSeeAlso list tells JAXB about the schema classes these payloads use. Proxies
 * are obtained from NetworkManagementV10_Service.getSOAPOverHTTP.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name here is the WSDL port type name, not the Java name, and the proxy is matched to its
 * WSDL entry by this name and namespace. Renaming the Java interface is therefore harmless, but
 * changing these strings breaks the binding.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "NetworkManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface NetworkManagementV10 {

    // An empty parameter target namespace makes child elements such as sessionId unqualified
    // inside the request wrapper, which the service's schema must expect.
    @WebMethod(operationName = "GetNetworkList")
    @RequestWrapper(localName = "GetNetworkList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkList")
    @ResponseWrapper(localName = "GetNetworkListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkListResponse")
    @WebResult(name = "networkList", targetNamespace = "")
    public com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.ArrayOfNetwork getNetworkList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    @WebMethod(operationName = "GetNetworkConfig")
    @RequestWrapper(localName = "GetNetworkConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkConfig")
    @ResponseWrapper(localName = "GetNetworkConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkConfigResponse")
    @WebResult(name = "networkConfig", targetNamespace = "")
    public com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.NetworkConfig getNetworkConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // There is no @WebResult because the method returns void, so success is just an empty
    // SetNetworkConfigResponse, and a SOAP fault reaches the caller as an exception thrown by the
    // proxy.
    @WebMethod(operationName = "SetNetworkConfig")
    @RequestWrapper(localName = "SetNetworkConfig", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetNetworkConfig")
    @ResponseWrapper(localName = "SetNetworkConfigResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetNetworkConfigResponse")
    public void setNetworkConfig(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "networkConfig", targetNamespace = "")
        com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.NetworkConfig networkConfig
    );

    // The request has the same session-only shape as GetNetworkConfig, but the reply is read from
    // the networkInfo element and bound to a different type.
    @WebMethod(operationName = "GetNetworkInfo")
    @RequestWrapper(localName = "GetNetworkInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkInfo")
    @ResponseWrapper(localName = "GetNetworkInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkInfoResponse")
    @WebResult(name = "networkInfo", targetNamespace = "")
    public com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.NetworkInfo getNetworkInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );
}
