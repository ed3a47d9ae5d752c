/*
 * Declares the client contract for a SOAP service that runs a settings synchronization task.
 * startSyncTask sends an action with a username, password and IP address, and returns the task
 * status and any pending action through output Holders. getSyncTaskStatus takes only the session
 * id and reports the status, the pending action and the action results in the same way.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.ActionResults;
import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.ActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.TaskStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * XmlSeeAlso registers the common, synchronization-schema and v1_0 wrapper ObjectFactory classes
 * with JAXB, so every parameter and wrapper type can be marshalled. Parameter elements use an
 * empty namespace and so are unqualified inside the v1_0-namespace wrappers.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "SynchronizeSettingsManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement.ObjectFactory.class,com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface SynchronizeSettingsManagementV10 {

    /**
     * 
     * @param password
     * @param username
     * @param action
     * @param ipAddress
     */
    @WebMethod(operationName = "StartSyncTask")
    @RequestWrapper(localName = "StartSyncTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartSyncTask")
    @ResponseWrapper(localName = "StartSyncTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartSyncTaskResponse")
    public void startSyncTask(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "action", targetNamespace = "")
            ActionType action,
            @WebParam(name = "username", targetNamespace = "")
            String username,
            @WebParam(name = "password", targetNamespace = "")
            String password,
            @WebParam(name = "ipAddress", targetNamespace = "")
            String ipAddress,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<TaskStatus> status,
            @WebParam(name = "pendingAction", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ActionType> pendingAction);

    // Returns void and fills all three Holders from the response, so a caller reads status.value,
    // pendingAction.value and result.value after the call. The task being reported is identified
    // by the session id alone, since no other input is sent.
    @WebMethod(operationName = "GetSyncTaskStatus")
    @RequestWrapper(localName = "GetSyncTaskStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSyncTaskStatus")
    @ResponseWrapper(localName = "GetSyncTaskStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSyncTaskStatusResponse")
    public void getSyncTaskStatus(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<TaskStatus> status,
            @WebParam(name = "pendingAction", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ActionType> pendingAction,
            @WebParam(name = "result", targetNamespace = "", mode = WebParam.Mode.OUT)
            Holder<ActionResults> result);

}
