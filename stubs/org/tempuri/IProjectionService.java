/*
 * Replaces the JAX-WS port type IProjectionService generated from the Vista projection web
 * service's WSDL (namespace http://tempuri.org/): the schedule of a period, optionally filtered.
 * The Vista stand-in (standin.VistaStandIn) implements it.
 */
package org.tempuri;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

import org.datacontract.schemas._2004._07.wsvistaprojection.Schedule;

@WebService(name = "IProjectionService", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso(Schedule.class)
public interface IProjectionService {

    @WebMethod(operationName = "GetSchedule", action = "http://tempuri.org/IProjectionService/GetSchedule")
    @WebResult(name = "GetScheduleResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "GetSchedule", targetNamespace = "http://tempuri.org/")
    @ResponseWrapper(localName = "GetScheduleResponse", targetNamespace = "http://tempuri.org/")
    Schedule getSchedule(
            @WebParam(name = "startDate", targetNamespace = "http://tempuri.org/") String startDate,
            @WebParam(name = "endDate", targetNamespace = "http://tempuri.org/") String endDate,
            @WebParam(name = "screenFilter", targetNamespace = "http://tempuri.org/") String screenFilter);

    @WebMethod(operationName = "GetScheduleWithFilters", action = "http://tempuri.org/IProjectionService/GetScheduleWithFilters")
    @WebResult(name = "GetScheduleWithFiltersResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "GetScheduleWithFilters", targetNamespace = "http://tempuri.org/")
    @ResponseWrapper(localName = "GetScheduleWithFiltersResponse", targetNamespace = "http://tempuri.org/")
    Schedule getScheduleWithFilters(
            @WebParam(name = "startDate", targetNamespace = "http://tempuri.org/") String startDate,
            @WebParam(name = "endDate", targetNamespace = "http://tempuri.org/") String endDate,
            @WebParam(name = "screenFilter", targetNamespace = "http://tempuri.org/") String screenFilter,
            @WebParam(name = "filters", targetNamespace = "http://tempuri.org/") String filters);
}
