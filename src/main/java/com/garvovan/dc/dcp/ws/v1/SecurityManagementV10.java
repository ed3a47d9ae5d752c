/*
 * Declares the JAX-WS service endpoint interface for security work. It covers reading and setting
 * a listening level, allowing, blocking and querying named network services, and setting, clearing
 * and reading a system lock. Each method maps to one SOAP operation with request and response
 * wrapper classes from the v1_0 package, and every call sends the sessionId string first. Proxies
 * implementing it come from SecurityManagementV10_Service. setLockSystem sends a description and a
 * timeout, getLockSystemStatus reads back the lock flag with its description, timeout, IP address
 * and user name, and clearLockSystem takes only the session.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.ListeningLevel;
import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceName;
import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "SecurityManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.ObjectFactory.class})
public interface SecurityManagementV10 {


    /**
     * 
     * @param sessionId
     * @param level
     */
    @WebMethod(operationName = "SetClearListeningLevel")
    @RequestWrapper(localName = "SetClearListeningLevel", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetClearListeningLevel")
    @ResponseWrapper(localName = "SetClearListeningLevelResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetClearListeningLevelResponse")
    public void setClearListeningLevel(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "level", targetNamespace = "")
        ListeningLevel level);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.ListeningLevel
     */
    @WebMethod(operationName = "GetClearListeningLevel")
    @WebResult(name = "level", targetNamespace = "")
    @RequestWrapper(localName = "GetClearListeningLevel", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetClearListeningLevel")
    @ResponseWrapper(localName = "GetClearListeningLevelResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetClearListeningLevelResponse")
    public ListeningLevel getClearListeningLevel(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param serviceName
     */
    @WebMethod(operationName = "AllowNetworkService")
    @RequestWrapper(localName = "AllowNetworkService", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AllowNetworkService")
    @ResponseWrapper(localName = "AllowNetworkServiceResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AllowNetworkServiceResponse")
    public void allowNetworkService(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "serviceName", targetNamespace = "")
        NetworkServiceName serviceName);

    /**
     * 
     * @param sessionId
     * @param serviceName
     */
    @WebMethod(operationName = "BlockNetworkService")
    @RequestWrapper(localName = "BlockNetworkService", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.BlockNetworkService")
    @ResponseWrapper(localName = "BlockNetworkServiceResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.BlockNetworkServiceResponse")
    public void blockNetworkService(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "serviceName", targetNamespace = "")
        NetworkServiceName serviceName);

    /**
     * 
     * @param sessionId
     * @param serviceName
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceStatus
     */
    @WebMethod(operationName = "GetNetworkServiceStatus")
    @WebResult(name = "serviceStatus", targetNamespace = "")
    @RequestWrapper(localName = "GetNetworkServiceStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkServiceStatus")
    @ResponseWrapper(localName = "GetNetworkServiceStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetNetworkServiceStatusResponse")
    public NetworkServiceStatus getNetworkServiceStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "serviceName", targetNamespace = "")
        NetworkServiceName serviceName);

    /**
     * 
     * @param sessionId
     */
    @WebMethod(operationName = "ClearLockSystem")
    @RequestWrapper(localName = "ClearLockSystem", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearLockSystem")
    @ResponseWrapper(localName = "ClearLockSystemResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ClearLockSystemResponse")
    public void clearLockSystem(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param desc
     * @param timeout
     */
    @WebMethod(operationName = "SetLockSystem")
    @RequestWrapper(localName = "SetLockSystem", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetLockSystem")
    @ResponseWrapper(localName = "SetLockSystemResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.SetLockSystemResponse")
    public void setLockSystem(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "desc", targetNamespace = "")
        String desc,
        @WebParam(name = "timeout", targetNamespace = "")
        Integer timeout);

    /**
     * 
     * @param sessionId
     * @param lock
     * @param desc
     * @param timeout
     * @param ipAddress
     * @param username
     */
    @WebMethod(operationName = "GetLockSystemStatus")
    @RequestWrapper(localName = "GetLockSystemStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLockSystemStatus")
    @ResponseWrapper(localName = "GetLockSystemStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetLockSystemStatusResponse")
    public void getLockSystemStatus(
        @WebParam(name = "sessionId", targetNamespace = "", mode = WebParam.Mode.INOUT)
        Holder<String> sessionId,
        @WebParam(name = "lock", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Boolean> lock,
        @WebParam(name = "desc", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> desc,
        @WebParam(name = "timeout", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> timeout,
        @WebParam(name = "ipAddress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> ipAddress,
        @WebParam(name = "username", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<String> username);

}
