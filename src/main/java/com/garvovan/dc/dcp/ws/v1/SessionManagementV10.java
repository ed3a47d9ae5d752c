/*
 * Declares the session operations of the SessionManagement_v1_0 SOAP service as a JAX-WS endpoint
 * interface. login sends a username and password and returns the string in the response's
 * sessionId element, which is the same element name that whoAmI, logout and relogin send as their
 * first parameter. whoAmI returns a name, a group and an integer user level through three Holder
 * out-parameters. logout and relogin return nothing, so success shows only as a normal return. A
 * SOAP fault from the service reaches the caller as an exception thrown by the proxy.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This name and namespace must match the WSDL port type that the service class binds its proxy to;
 * the operation wrappers use the separate v1_0 namespace.
 */
@WebService(name = "SessionManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Registers the common and wrapper factories so JAXB can marshal the Login, Logout, Relogin
    // and WhoAmI wrapper beans. For whoAmI, the caller reads each Holder's value field after the
    // call returns.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface SessionManagementV10 {


    /**
     * 
     * @param sessionId
     * @param name
     * @param group
     * @param userLevel
     */
    @WebMethod(operationName = "WhoAmI")
    @RequestWrapper(localName = "WhoAmI", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.WhoAmI")
    @ResponseWrapper(localName = "WhoAmIResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.WhoAmIResponse")
    public void whoAmI(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "name", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> name,
        @WebParam(name = "group", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> group,
        @WebParam(name = "userLevel", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> userLevel);

    /**
     * 
     * @param username
     * @param password
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Login")
    @WebResult(name = "sessionId", targetNamespace = "")
    @RequestWrapper(localName = "Login", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Login")
    @ResponseWrapper(localName = "LoginResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoginResponse")
    public String login(
        @WebParam(name = "username", targetNamespace = "")
        String username,
        @WebParam(name = "password", targetNamespace = "")
        String password);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "Logout")
    @RequestWrapper(localName = "Logout", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Logout")
    @ResponseWrapper(localName = "LogoutResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LogoutResponse")
    public void logout(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param username
     * @param password
     */
    @WebMethod(operationName = "Relogin")
    @RequestWrapper(localName = "Relogin", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.Relogin")
    @ResponseWrapper(localName = "ReloginResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ReloginResponse")
    public void relogin(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "username", targetNamespace = "")
        String username,
        @WebParam(name = "password", targetNamespace = "")
        String password);

}
