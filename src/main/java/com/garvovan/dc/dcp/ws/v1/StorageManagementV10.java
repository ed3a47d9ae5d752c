/*
 * Declares the client-side contract for a SOAP storage-management service. A JAX-WS runtime turns
 * this interface into a proxy, and each call becomes a wrapped SOAP request. Every operation takes
 * a session id as its first argument. Some operations return one value directly. The others return
 * void and hand back several values through output Holder parameters, which the proxy fills from
 * the response elements once the call returns. The operations either start a task or read a task's
 * status, per-process statuses or logs, and the reading operations take nothing but the session
 * id.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfProcessStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfStorage;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.PfNSActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.Protocol;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageUnitInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * XmlSeeAlso adds three ObjectFactory classes, two of them sharing a simple name, to the JAXB
 * context. This lets the common types, the storage-management types and the request and response
 * wrapper classes all be bound. The wire names come from the annotations rather than the Java
 * names: in getPfNSStatuses the processStatuses parameter travels as the element processStatus.
 * Parameters use an empty namespace, so their elements are unqualified inside wrappers in the v1_0
 * namespace, while the service itself sits in the v1 namespace. driveCount is an Integer and may
 * be null, whereas port is a primitive int and always carries a number.
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "StorageManagement_v1_0")
@XmlSeeAlso({ ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ObjectFactory.class,
        com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class })
public interface StorageManagementV10 {
    /**
     *
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfStorage
     */
    @WebMethod(operationName = "GetStorageList")
    @WebResult(name = "storageList", targetNamespace = "")
    @RequestWrapper(localName = "GetStorageList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageList")
    @ResponseWrapper(localName = "GetStorageListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageListResponse")
    ArrayOfStorage getStorageList(@WebParam(name = "sessionId", targetNamespace = "") String sessionId);

    /**
     *
     * @param name
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageUnitInfo
     */
    @WebMethod(operationName = "GetStorageUnitInfo")
    @WebResult(name = "storageUnitInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetStorageUnitInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageUnitInfo")
    @ResponseWrapper(localName = "GetStorageUnitInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageUnitInfoResponse")
    StorageUnitInfo getStorageUnitInfo(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "name", targetNamespace = "") String name);

    /**
     *
     * @param activeUnit
     * @param storageUnit
     */
    @WebMethod(operationName = "AddActiveUnit")
    @RequestWrapper(localName = "AddActiveUnit", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AddActiveUnit")
    @ResponseWrapper(localName = "AddActiveUnitResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AddActiveUnitResponse")
    void addActiveUnit(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "storageUnit", targetNamespace = "") String storageUnit,
            @WebParam(name = "activeUnit", targetNamespace = "") String activeUnit);

    /**
     *
     * @param activeUnit
     * @param storageUnit
     */
    @WebMethod(operationName = "RemoveActiveUnit")
    @RequestWrapper(localName = "RemoveActiveUnit", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RemoveActiveUnit")
    @ResponseWrapper(localName = "RemoveActiveUnitResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.RemoveActiveUnitResponse")
    void removeActiveUnit(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "storageUnit", targetNamespace = "") String storageUnit,
            @WebParam(name = "activeUnit", targetNamespace = "") String activeUnit);

    /**
     *
     * @param driveCount
     * @param storageName
     */
    @WebMethod(operationName = "StartStorageInit")
    @RequestWrapper(localName = "StartStorageInit", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartStorageInit")
    @ResponseWrapper(localName = "StartStorageInitResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartStorageInitResponse")
    void startStorageInit(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "storageName", targetNamespace = "") String storageName,
            @WebParam(name = "driveCount", targetNamespace = "") Integer driveCount);

    /**
     *
     * @param status
     * @param logs
     */
    @WebMethod(operationName = "GetStorageInitStatus")
    @RequestWrapper(localName = "GetStorageInitStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageInitStatus")
    @ResponseWrapper(localName = "GetStorageInitStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetStorageInitStatusResponse")
    void getStorageInitStatus(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "logs", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfString> logs);

    /**
     *
     * @param processStatus
     * @param action
     * @param status
     */
    @WebMethod(operationName = "GetMainStorageTaskStatuses")
    @RequestWrapper(localName = "GetMainStorageTaskStatuses", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMainStorageTaskStatuses")
    @ResponseWrapper(localName = "GetMainStorageTaskStatusesResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMainStorageTaskStatusesResponse")
    void getMainStorageTaskStatuses(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "action", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ActionType> action,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "processStatus", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfProcessStatus> processStatus);

    /**
     *
     * @param status
     * @param pendingAction
     * @param action
     * @param password
     * @param port
     * @param protocol
     * @param ipAddress
     */
    @WebMethod(operationName = "StartMainStorageTask")
    @RequestWrapper(localName = "StartMainStorageTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartMainStorageTask")
    @ResponseWrapper(localName = "StartMainStorageTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartMainStorageTaskResponse")
    void startMainStorageTask(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "action", targetNamespace = "") ActionType action,
            @WebParam(name = "ipAddress", targetNamespace = "") String ipAddress,
            @WebParam(name = "protocol", targetNamespace = "") Protocol protocol,
            @WebParam(name = "port", targetNamespace = "") int port,
            @WebParam(name = "password", targetNamespace = "") String password,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "pendingAction", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ActionType> pendingAction);

    /**
     *
     * @param status
     * @param logs
     */
    @WebMethod(operationName = "GetMainStorageTaskLogs")
    @RequestWrapper(localName = "GetMainStorageTaskLogs", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMainStorageTaskLogs")
    @ResponseWrapper(localName = "GetMainStorageTaskLogsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMainStorageTaskLogsResponse")
    void getMainStorageTaskLogs(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "logs", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfString> logs);

    /**
     *
     * @param status
     * @param pendingAction
     * @param path
     * @param host
     * @param action
     */
    @WebMethod(operationName = "StartPfNSTask")
    @RequestWrapper(localName = "StartPfNSTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartPfNSTask")
    @ResponseWrapper(localName = "StartPfNSTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartPfNSTaskResponse")
    void startPfNSTask(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "action", targetNamespace = "") PfNSActionType action,
            @WebParam(name = "host", targetNamespace = "") String host,
            @WebParam(name = "path", targetNamespace = "") String path,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "pendingAction", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<PfNSActionType> pendingAction);

    /**
     *
     * @param processStatuses
     * @param action
     * @param status
     */
    @WebMethod(operationName = "GetPfNSStatuses")
    @RequestWrapper(localName = "GetPfNSStatuses", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetPfNSStatuses")
    @ResponseWrapper(localName = "GetPfNSStatusesResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetPfNSStatusesResponse")
    void getPfNSStatuses(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "action", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<PfNSActionType> action,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "processStatus", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfProcessStatus> processStatuses);

    /**
     *
     * @param status
     * @param logs
     */
    @WebMethod(operationName = "GetPfNSLogs")
    @RequestWrapper(localName = "GetPfNSLogs", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetPfNSLogs")
    @ResponseWrapper(localName = "GetPfNSLogsResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetPfNSLogsResponse")
    void getPfNSLogs(@WebParam(name = "sessionId", targetNamespace = "") String sessionId,
            @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<StorageInitStatus> status,
            @WebParam(name = "logs", targetNamespace = "", mode = WebParam.Mode.OUT) Holder<ArrayOfString> logs);
}
