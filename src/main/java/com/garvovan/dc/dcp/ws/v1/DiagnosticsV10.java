/*
 * Declares the diagnostics SOAP operations as a JAX-WS endpoint interface, which a client calls
 * through a proxy obtained from the matching Service class. Every operation takes a sessionId as
 * its first argument. The int result named taskId from startDiagnosticTask has the same type as
 * the taskId taken by getDiagnosticTaskStatus and cancelDiagnosticTask. Likewise, the long
 * reportId from createReportTask fits deleteReportTask, and getReportTaskList returns the report
 * list. getDiagnosticTaskStatus returns void and passes its results through Holder parameters:
 * taskId is INOUT, so the caller sets its value before the call, while status and progress are OUT
 * and are only read after the call returns.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.ArrayOfReportTaskInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.DiagnosticTaskStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.DiagnosticTaskType;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace here must match the portType in the WSDL, or getPort cannot bind
 * this interface. Each request and response wrapper element lives in the v1_0 namespace, while
 * every parameter and result has an empty targetNamespace, so those child elements go on the wire
 * unqualified. The first three methods set no operationName, so their wire names come from the
 * Java method names, and renaming one of those methods changes the operation it calls. The four
 * report methods set operationName explicitly (for example GenerateReport), so their Java names
 * can change without affecting the messages.
 */
@WebService(name = "Diagnostics_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // These three ObjectFactory classes are pulled into the JAXB context built for this interface:
    // the common schema, the diagnostics schema, and the v1_0 package that holds the wrapper
    // classes named in each RequestWrapper and ResponseWrapper. Types that are reachable only
    // through one of these factories would be missing from the context if its entry were removed,
    // and marshalling those types would then fail.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface DiagnosticsV10 {


    /**
     * 
     * @param sessionId
     * @param type
     * @param param
     * @return
     *     returns int
     */
    @WebMethod
    @WebResult(name = "taskId", targetNamespace = "")
    @RequestWrapper(localName = "startDiagnosticTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartDiagnosticTask")
    @ResponseWrapper(localName = "startDiagnosticTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartDiagnosticTaskResponse")
    public int startDiagnosticTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "type", targetNamespace = "")
        DiagnosticTaskType type,
        @WebParam(name = "param", targetNamespace = "")
        String param);

    /**
     * 
     * @param sessionId
     * @param progress
     * @param status
     * @param taskId
     */
    @WebMethod
    @RequestWrapper(localName = "getDiagnosticTaskStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDiagnosticTaskStatus")
    @ResponseWrapper(localName = "getDiagnosticTaskStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetDiagnosticTaskStatusResponse")
    public void getDiagnosticTaskStatus(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "taskId", targetNamespace = "", mode = WebParam.Mode.INOUT)
        Holder<Integer> taskId,
        @WebParam(name = "status", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<DiagnosticTaskStatus> status,
        @WebParam(name = "progress", targetNamespace = "", mode = WebParam.Mode.OUT)
        Holder<Integer> progress);

    /**
     * 
     * @param sessionId
     * @param taskId
     */
    @WebMethod
    @RequestWrapper(localName = "cancelDiagnosticTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelDiagnosticTask")
    @ResponseWrapper(localName = "cancelDiagnosticTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelDiagnosticTaskResponse")
    public void cancelDiagnosticTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "taskId", targetNamespace = "")
        int taskId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns byte[]
     */
    @WebMethod(operationName = "GenerateReport")
    @WebResult(name = "report", targetNamespace = "")
    @RequestWrapper(localName = "GenerateReport", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GenerateReport")
    @ResponseWrapper(localName = "GenerateReportResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GenerateReportResponse")
    public byte[] generateReport(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns long
     */
    @WebMethod(operationName = "CreateReportTask")
    @WebResult(name = "reportId", targetNamespace = "")
    @RequestWrapper(localName = "CreateReportTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateReportTask")
    @ResponseWrapper(localName = "CreateReportTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateReportTaskResponse")
    public long createReportTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @param reportId
     */
    @WebMethod(operationName = "DeleteReportTask")
    @RequestWrapper(localName = "DeleteReportTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteReportTask")
    @ResponseWrapper(localName = "DeleteReportTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteReportTaskResponse")
    public void deleteReportTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "reportId", targetNamespace = "")
        long reportId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.diagnostics.ArrayOfReportTaskInfo
     */
    @WebMethod(operationName = "GetReportTaskList")
    @WebResult(name = "reportList", targetNamespace = "")
    @RequestWrapper(localName = "GetReportTaskList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetReportTaskList")
    @ResponseWrapper(localName = "GetReportTaskListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetReportTaskListResponse")
    public ArrayOfReportTaskInfo getReportTaskList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
