/*
 * Declares the maintenance operations a JAX-WS client proxy can call: recording a maintenance
 * operation against a task, and fetching the list of operations and the list of tasks. Each method
 * is one document/literal wrapped SOAP operation. Its arguments are packed into the request
 * wrapper bean in the v1_0 namespace, and its result is read from the element named by @WebResult.
 * The XML element names come from @WebParam, not from the Java parameter names, so
 * addMaintenanceOperation sends operatorId as authId and its task identifier as taskId; renaming a
 * Java parameter does not change the message. addMaintenanceOperation returns void and so carries
 * no @WebResult. Every operation takes sessionId first.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceOperation;
import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceTask;
import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.MaintenanceTaskId;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 
 * The MaintenanceInterface
 * 
 * 
 */
@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "Maintenance_v1_0")
@XmlSeeAlso({
    // Adds the wrapper, maintenance schema and common schema factories to this port's JAXB
    // context. Two are fully qualified because all three are named ObjectFactory; the bare one is
    // the common factory imported above.
    com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class,
    com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ObjectFactory.class,
    ObjectFactory.class
})
public interface MaintenanceV10 {


    /**
     * 
     * @param sessionId
     * @param tasktId
     * @param operatorId
     * @param annotationText
     */
    @WebMethod(operationName = "AddMaintenanceOperation")
    @RequestWrapper(localName = "AddMaintenanceOperation", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AddMaintenanceOperation")
    @ResponseWrapper(localName = "AddMaintenanceOperationResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.AddMaintenanceOperationResponse")
    public void addMaintenanceOperation(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId,
        @WebParam(name = "authId", targetNamespace = "")
        String operatorId,
        @WebParam(name = "taskId", targetNamespace = "")
        MaintenanceTaskId tasktId,
        @WebParam(name = "annotationText", targetNamespace = "")
        String annotationText);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceOperation
     */
    @WebMethod(operationName = "GetMaintenanceOperationList")
    @WebResult(name = "operationList", targetNamespace = "")
    @RequestWrapper(localName = "GetMaintenanceOperationList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMaintenanceOperationList")
    @ResponseWrapper(localName = "GetMaintenanceOperationListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMaintenanceOperationListResponse")
    public ArrayOfMaintenanceOperation getMaintenanceOperationList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

    /**
     * 
     * @param sessionId
     * @return
     *     returns com.garvovan.dc.dcp.ws.v1.schemas.maintenance.ArrayOfMaintenanceTask
     */
    @WebMethod(operationName = "GetMaintenanceTaskList")
    @WebResult(name = "taskList", targetNamespace = "")
    @RequestWrapper(localName = "GetMaintenanceTaskList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMaintenanceTaskList")
    @ResponseWrapper(localName = "GetMaintenanceTaskListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetMaintenanceTaskListResponse")
    public ArrayOfMaintenanceTask getMaintenanceTaskList(
        @WebParam(name = "sessionId", targetNamespace = "")
        String sessionId);

}
