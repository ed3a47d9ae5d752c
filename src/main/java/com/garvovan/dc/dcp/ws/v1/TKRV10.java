/*
 * Client-side contract for four SOAP operations on TKR tasks: createTkrTask takes a url and a
 * cplId and returns a long id, getTkrTaskList lists tasks for a cplId, and cancelTkrTask and
 * getTkrTaskInfo each act on one task by that id. Every operation takes a sessionId string first.
 * A proxy implementing this interface comes from TKRV10_Service.getSOAPOverHTTP. No checked
 * exceptions are declared, so service faults and transport errors reach the caller as runtime
 * WebServiceException subclasses.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.tkr.ArrayOfTkrTaskItem;
import com.garvovan.dc.dcp.ws.v1.schemas.tkr.TkrTaskInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace identify the WSDL portType that this interface is bound to when a proxy
 * is requested for the SOAPOverHTTP port.
 */
@WebService(name = "TKR_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
@XmlSeeAlso({
    // Adds these object factories to the JAXB context so that ArrayOfTkrTaskItem, TkrTaskInfo and
    // the request and response wrapper classes can be marshalled and unmarshalled.
    ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.tkr.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class
})
public interface TKRV10 {


    // Each parameter becomes an unqualified child element (empty targetNamespace) of a
    // CreateTkrTask wrapper in the v1_0 namespace. The long result is read from the tkrId element,
    // which is the same element name that cancelTkrTask and getTkrTaskInfo send.
    @WebMethod(operationName = "CreateTkrTask")
    @WebResult(name = "tkrId", targetNamespace = "")
    @RequestWrapper(localName = "CreateTkrTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateTkrTask")
    @ResponseWrapper(localName = "CreateTkrTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateTkrTaskResponse")
    public long createTkrTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "url", targetNamespace = "")
        String url,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    // The task items come back inside a single ArrayOfTkrTaskItem object read from the tkrItemList
    // element.
    @WebMethod(operationName = "GetTkrTaskList")
    @WebResult(name = "tkrItemList", targetNamespace = "")
    @RequestWrapper(localName = "GetTkrTaskList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTkrTaskList")
    @ResponseWrapper(localName = "GetTkrTaskListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTkrTaskListResponse")
    public ArrayOfTkrTaskItem getTkrTaskList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "cplId", targetNamespace = "")
        String cplId);

    // There is no @WebResult, so the response wrapper carries no value, and the only sign of
    // success is a return without an exception. Because tkrId is a primitive long, it is always
    // sent and can never be null.
    @WebMethod(operationName = "CancelTkrTask")
    @RequestWrapper(localName = "CancelTkrTask", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelTkrTask")
    @ResponseWrapper(localName = "CancelTkrTaskResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CancelTkrTaskResponse")
    public void cancelTkrTask(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "tkrId", targetNamespace = "")
        long tkrId);

    @WebMethod(operationName = "GetTkrTaskInfo")
    @WebResult(name = "tkrTask", targetNamespace = "")
    @RequestWrapper(localName = "GetTkrTaskInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTkrTaskInfo")
    @ResponseWrapper(localName = "GetTkrTaskInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetTkrTaskInfoResponse")
    public TkrTaskInfo getTkrTaskInfo(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "tkrId", targetNamespace = "")
        long tkrId);

}
