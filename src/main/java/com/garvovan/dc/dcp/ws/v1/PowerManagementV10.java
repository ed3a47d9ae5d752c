/*
 * Declares the SOAP operations that a JAX-WS proxy exposes for controlling power on the remote
 * system. Shutdown and Reboot take a delay in minutes, CancelShutdown and CancelReboot take only
 * the session id, and Standby and Wakeup complete the set. All six operations return void, so
 * success is an empty response and failure reaches the caller as an exception from the proxy.
 * Unlike the other contracts, @XmlSeeAlso lists no operation-specific schema factory, because
 * every parameter is a plain string or int. Proxies come from
 * PowerManagementV10_Service.getSOAPOverHTTP.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "PowerManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface PowerManagementV10 {

    // delayMinutes is a primitive int, so the element is always sent and cannot be left out. The
    // proxy passes any value, zero or negative included, through unchanged.
    @WebMethod(operationName = "Shutdown")
    @RequestWrapper(localName = "Shutdown", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Shutdown")
    @ResponseWrapper(localName = "ShutdownResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ShutdownResponse")
    public void shutdown(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "delayMinutes", targetNamespace = "")
        int delayMinutes
    );

    // Reboot has the same parameters as Shutdown and differs only in operation and wrapper names,
    // so a mix-up between the two compiles cleanly.
    @WebMethod(operationName = "Reboot")
    @RequestWrapper(localName = "Reboot", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Reboot")
    @ResponseWrapper(localName = "RebootResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RebootResponse")
    public void reboot(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "delayMinutes", targetNamespace = "")
        int delayMinutes
    );

    // Only the session id is sent, so the request does not name which pending shutdown it refers
    // to.
    @WebMethod(operationName = "CancelShutdown")
    @RequestWrapper(localName = "CancelShutdown", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelShutdown")
    @ResponseWrapper(localName = "CancelShutdownResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelShutdownResponse")
    public void cancelShutdown(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Like CancelShutdown, this sends only the session id, and its request element is
    // CancelReboot.
    @WebMethod(operationName = "CancelReboot")
    @RequestWrapper(localName = "CancelReboot", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelReboot")
    @ResponseWrapper(localName = "CancelRebootResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelRebootResponse")
    public void cancelReboot(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    // Standby and Wakeup take no delay, unlike Shutdown and Reboot, so they are sent with the
    // session id alone.
    @WebMethod(operationName = "Standby")
    @RequestWrapper(localName = "Standby", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Standby")
    @ResponseWrapper(localName = "StandbyResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StandbyResponse")
    public void standby(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );

    @WebMethod(operationName = "Wakeup")
    @RequestWrapper(localName = "Wakeup", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Wakeup")
    @ResponseWrapper(localName = "WakeupResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.WakeupResponse")
    public void wakeup(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId
    );
}
