/*
 * Declares a one-operation JAX-WS interface, LoginManager. It sends a session id with username,
 * password, level, IP address and port, all as strings, and receives snmpType and snmpValue
 * through OUT Holders rather than a return value.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Callers pass empty Holders for snmpType and snmpValue and read their value fields once the call
 * returns. port is a String, so a numeric port must be formatted by the caller. Only the common
 * and v1_0 ObjectFactory classes are listed because the operation uses strings alone.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "SecurityManager_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface SecurityManagerV10 {


    /**
     * 
     * @param sessionId
     * @param username
     * @param password
     * @param level
     * @param ipAddress
     * @param port
     * @param snmpType
     * @param snmpValue
     */
    @WebMethod(operationName = "LoginManager")
    @RequestWrapper(localName = "LoginManager", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoginManager")
    @ResponseWrapper(localName = "LoginManagerResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.LoginManagerResponse")
    public void loginManager(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "username", targetNamespace = "")
        String username,
        @WebParam(name = "password", targetNamespace = "")
        String password,
        @WebParam(name = "level", targetNamespace = "")
        String level,
        @WebParam(name = "ipAddress", targetNamespace = "")
        String ipAddress,
        @WebParam(name = "port", targetNamespace = "")
        String port,
        @WebParam(name = "snmpType", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> snmpType,
        @WebParam(name = "snmpValue", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> snmpValue);
}
