/*
 * Declares the JAX-WS client interface for the ingest-management SOAP port; proxies returned by
 * IngestManagementV10_Service implement it, and each Java call is marshalled into the named
 * request wrapper element, with the reply read from the matching response wrapper. Every operation
 * takes the sessionId string as its first argument. Tasks are addressed by a long taskId, which
 * createIngestTask returns and which the pause, resume, cancel, delete, update, info, status and
 * event operations take back. getIngestTaskInfo and getIngestTaskStatus return their data through
 * javax.xml.ws.Holder arguments: the caller puts the taskId in an INOUT holder, passes empty OUT
 * holders and reads them after the call returns. Events can be fetched one at a time through
 * getIngestTaskEventCount and getIngestTaskEventMessage by index, or all together through
 * getIngestTaskEventList.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTask;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskEvent;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskFullInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace must match the portType in the service WSDL; the service class
 * builds its port QName in this same namespace. The request and response wrapper elements of every
 * operation live in a different namespace, the one ending in v1_0. The empty targetNamespace on
 * each WebParam and WebResult makes the child elements unqualified, so changing any of these
 * strings changes the XML the server receives and can stop it from matching the operation.
 */
@WebService(name = "IngestManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // These three ObjectFactory classes make the JAXB context built for the proxy aware of the
    // common schema types, the ingest-management schema types, and the v1_0 wrapper classes named
    // in every RequestWrapper and ResponseWrapper. Removing one leaves those types unknown when
    // messages are marshalled or unmarshalled. Only the first is imported by simple name, because
    // all three classes share the name ObjectFactory.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface IngestManagementV10 {


    /**
     * 
     * @param taskParameters
     * @param taskProperties
     * @param sessionId
     * @return
     *     returns long
     */
    @WebMethod(operationName = "CreateIngestTask")
    @WebResult(name = "taskId", targetNamespace = "")
    @RequestWrapper(localName = "CreateIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateIngestTask")
    @ResponseWrapper(localName = "CreateIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateIngestTaskResponse")
    public long createIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskParameters", targetNamespace = "")
        IngestTaskParameters taskParameters,
        @WebParam(name = "taskProperties", targetNamespace = "")
        IngestTaskProperties taskProperties);

    /**
     * 
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "PauseIngestTask")
    @RequestWrapper(localName = "PauseIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.PauseIngestTask")
    @ResponseWrapper(localName = "PauseIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.PauseIngestTaskResponse")
    public void pauseIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

    /**
     * 
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "ResumeIngestTask")
    @RequestWrapper(localName = "ResumeIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ResumeIngestTask")
    @ResponseWrapper(localName = "ResumeIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.ResumeIngestTaskResponse")
    public void resumeIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

    /**
     * 
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "CancelIngestTask")
    @RequestWrapper(localName = "CancelIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelIngestTask")
    @ResponseWrapper(localName = "CancelIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelIngestTaskResponse")
    public void cancelIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

    /**
     * 
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "DeleteIngestTask")
    @RequestWrapper(localName = "DeleteIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteIngestTask")
    @ResponseWrapper(localName = "DeleteIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteIngestTaskResponse")
    public void deleteIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

    /**
     * 
     * @param taskProperties
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "UpdateIngestTask")
    @RequestWrapper(localName = "UpdateIngestTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.UpdateIngestTask")
    @ResponseWrapper(localName = "UpdateIngestTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.UpdateIngestTaskResponse")
    public void updateIngestTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId,
        @WebParam(name = "taskProperties", targetNamespace = "")
        IngestTaskProperties taskProperties);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTask
     */
    @WebMethod(operationName = "GetIngestTaskList")
    @WebResult(name = "taskList", targetNamespace = "")
    @RequestWrapper(localName = "GetIngestTaskList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskList")
    @ResponseWrapper(localName = "GetIngestTaskListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskListResponse")
    public ArrayOfIngestTask getIngestTaskList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId);

    /**
     * 
     * @param taskParameters
     * @param taskInfos
     * @param taskId
     * @param taskProperties
     * @param sessionId
     */
    @WebMethod(operationName = "GetIngestTaskInfo")
    @RequestWrapper(localName = "GetIngestTaskInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskInfo")
    @ResponseWrapper(localName = "GetIngestTaskInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskInfoResponse")
    public void getIngestTaskInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "", mode = WebParam.Mode.INOUT)
        javax.xml.ws.Holder<Long> taskId,
        @WebParam(name = "taskParameters", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<IngestTaskParameters> taskParameters,
        @WebParam(name = "taskProperties", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<IngestTaskProperties> taskProperties,
        @WebParam(name = "taskInfos", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<IngestTaskInfos> taskInfos);

    /**
     * 
     * @param taskStatus
     * @param taskId
     * @param sessionId
     */
    @WebMethod(operationName = "GetIngestTaskStatus")
    @RequestWrapper(localName = "GetIngestTaskStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskStatus")
    @ResponseWrapper(localName = "GetIngestTaskStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskStatusResponse")
    public void getIngestTaskStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "", mode = WebParam.Mode.INOUT)
        javax.xml.ws.Holder<Long> taskId,
        @WebParam(name = "taskStatus", targetNamespace = "", mode = WebParam.Mode.OUT)
        javax.xml.ws.Holder<IngestTaskStatus> taskStatus);

    /**
     * 
     * @param taskId
     * @param sessionId
     * @return
     *     returns int
     */
    @WebMethod(operationName = "GetIngestTaskEventCount")
    @WebResult(name = "eventCount", targetNamespace = "")
    @RequestWrapper(localName = "GetIngestTaskEventCount", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventCount")
    @ResponseWrapper(localName = "GetIngestTaskEventCountResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventCountResponse")
    public int getIngestTaskEventCount(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

    /**
     * 
     * @param taskId
     * @param eventIndex
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent
     */
    @WebMethod(operationName = "GetIngestTaskEventMessage")
    @WebResult(name = "eventMessage", targetNamespace = "")
    @RequestWrapper(localName = "GetIngestTaskEventMessage", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventMessage")
    @ResponseWrapper(localName = "GetIngestTaskEventMessageResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventMessageResponse")
    public IngestTaskEvent getIngestTaskEventMessage(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId,
        @WebParam(name = "eventIndex", targetNamespace = "")
        int eventIndex);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskFullInfo
     */
    @WebMethod(operationName = "GetIngestTaskListInfo")
    @WebResult(name = "taskList", targetNamespace = "")
    @RequestWrapper(localName = "GetIngestTaskListInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskListInfo")
    @ResponseWrapper(localName = "GetIngestTaskListInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskListInfoResponse")
    public ArrayOfIngestTaskFullInfo getIngestTaskListInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId);

    /**
     * 
     * @param taskId
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskEvent
     */
    @WebMethod(operationName = "GetIngestTaskEventList")
    @WebResult(name = "eventList", targetNamespace = "")
    @RequestWrapper(localName = "GetIngestTaskEventList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventList")
    @ResponseWrapper(localName = "GetIngestTaskEventListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetIngestTaskEventListResponse")
    public ArrayOfIngestTaskEvent getIngestTaskEventList(
        @WebParam(name = "sessionId", targetNamespace = "")
        java.lang.String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        long taskId);

}
