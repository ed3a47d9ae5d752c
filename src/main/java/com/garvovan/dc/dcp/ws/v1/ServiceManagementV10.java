/*
 * Declares three void SOAP operations of the ServiceManagement_v1_0 service as a JAX-WS endpoint
 * interface: stop, start and restart. Each takes a sessionId string and a ServiceIdentifier and is
 * sent as a document/literal wrapped call, using the JAXB wrapper classes named in its
 * annotations. No result or out-parameter comes back, so success shows only as a normal return. A
 * SOAP fault from the service reaches the caller as an exception thrown by the proxy.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.servicemanagement.ServiceIdentifier;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The proxy from ServiceManagementV10_Service binds by this name and namespace, so they must match
 * the WSDL port type.
 */
@WebService(name = "ServiceManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Adds the common, wrapper and servicemanagement factories to the JAXB context so
    // ServiceIdentifier and the request beans can be marshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.servicemanagement.ObjectFactory.class
})
public interface ServiceManagementV10 {


    /**
     * 
     * @param sessionId
     * @param service
     */
    @WebMethod(operationName = "StopService")
    @RequestWrapper(localName = "StopService", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StopService")
    @ResponseWrapper(localName = "StopServiceResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StopServiceResponse")
    public void stopService(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "service", targetNamespace = "")
        ServiceIdentifier service);

    /**
     * 
     * @param sessionId
     * @param service
     */
    @WebMethod(operationName = "StartService")
    @RequestWrapper(localName = "StartService", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartService")
    @ResponseWrapper(localName = "StartServiceResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartServiceResponse")
    public void startService(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "service", targetNamespace = "")
        ServiceIdentifier service);

    /**
     * 
     * @param sessionId
     * @param service
     */
    @WebMethod(operationName = "RestartService")
    @RequestWrapper(localName = "RestartService", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RestartService")
    @ResponseWrapper(localName = "RestartServiceResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RestartServiceResponse")
    public void restartService(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "service", targetNamespace = "")
        ServiceIdentifier service);

}
