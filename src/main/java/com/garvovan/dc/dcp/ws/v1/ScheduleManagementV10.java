/*
 * Declares the JAX-WS service endpoint interface for schedule work: creating, listing, inspecting
 * and deleting schedules, and reading the scheduler's status, starting it and stopping it. Each
 * method maps to one SOAP operation. Its arguments are packed into a request wrapper element and
 * its result is taken from a response wrapper element, both from the v1_0 package. Every operation
 * takes the sessionId string as its first argument, and nothing here creates one, so the caller
 * must supply it. Proxies implementing the interface come from ScheduleManagementV10_Service, and
 * the interface holds no state.
 */
package com.garvovan.dc.dcp.ws.v1;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ObjectFactory;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ArrayOfScheduleId;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ScheduleInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.SchedulerStatusInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", name = "ScheduleManagement_v1_0")
@XmlSeeAlso({ObjectFactory.class, com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ObjectFactory.class, com.garvovan.dc.dcp.ws.v1_0.ObjectFactory.class})
public interface ScheduleManagementV10 {


    /**
     *
     * @param sessionId
     * @param scheduleInfo
     */
    @WebMethod(operationName = "CreateSchedule")
    @RequestWrapper(localName = "CreateSchedule", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateSchedule")
    @ResponseWrapper(localName = "CreateScheduleResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.CreateScheduleResponse")
    public void createSchedule(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "scheduleInfo", targetNamespace = "")
            ScheduleInfo scheduleInfo);

    /**
     *
     * @param sessionId
     * @param dateFrom
     * @param dateTo
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ArrayOfScheduleId
     */
    @WebMethod(operationName = "GetScheduleList")
    @WebResult(name = "scheduleList", targetNamespace = "")
    @RequestWrapper(localName = "GetScheduleList", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScheduleList")
    @ResponseWrapper(localName = "GetScheduleListResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScheduleListResponse")
    public ArrayOfScheduleId getScheduleList(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "dateFrom", targetNamespace = "")
            XMLGregorianCalendar dateFrom,
            @WebParam(name = "dateTo", targetNamespace = "")
            XMLGregorianCalendar dateTo);

    /**
     *
     * @param sessionId
     * @param scheduleId
     */
    @WebMethod(operationName = "DeleteSchedule")
    @RequestWrapper(localName = "DeleteSchedule", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteSchedule")
    @ResponseWrapper(localName = "DeleteScheduleResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.DeleteScheduleResponse")
    public void deleteSchedule(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "scheduleId", targetNamespace = "")
            long scheduleId);

    /**
     *
     * @param sessionId
     * @param scheduleId
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ScheduleInfo
     */
    @WebMethod(operationName = "GetScheduleInfo")
    @WebResult(name = "scheduleInfo", targetNamespace = "")
    @RequestWrapper(localName = "GetScheduleInfo", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScheduleInfo")
    @ResponseWrapper(localName = "GetScheduleInfoResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetScheduleInfoResponse")
    public ScheduleInfo getScheduleInfo(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId,
            @WebParam(name = "scheduleId", targetNamespace = "")
            long scheduleId);

    /**
     *
     * @param sessionId
     * @return returns com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.SchedulerStatusInfo
     */
    @WebMethod(operationName = "GetSchedulerStatus")
    @WebResult(name = "schedulerStatus", targetNamespace = "")
    @RequestWrapper(localName = "GetSchedulerStatus", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSchedulerStatus")
    @ResponseWrapper(localName = "GetSchedulerStatusResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.GetSchedulerStatusResponse")
    public SchedulerStatusInfo getSchedulerStatus(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     *
     * @param sessionId
     */
    @WebMethod(operationName = "StartScheduler")
    @RequestWrapper(localName = "StartScheduler", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartScheduler")
    @ResponseWrapper(localName = "StartSchedulerResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StartSchedulerResponse")
    public void startScheduler(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

    /**
     *
     * @param sessionId
     */
    @WebMethod(operationName = "StopScheduler")
    @RequestWrapper(localName = "StopScheduler", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StopScheduler")
    @ResponseWrapper(localName = "StopSchedulerResponse", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1_0", className = "com.garvovan.dc.dcp.ws.v1_0.StopSchedulerResponse")
    public void stopScheduler(
            @WebParam(name = "sessionId", targetNamespace = "")
            String sessionId);

}
