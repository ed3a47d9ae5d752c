/*
 * Replaces the JAX-WS port type TicketingV2 generated from the Eugenetek ticketing web service TicketingV2Service (namespace http://eugenetek.com/): the shows of one auditorium over a period and the list of statuses. The stand-in standin.EugenetekStandIn implements it.
 */
package com.eugenetek;

import java.util.List;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "TicketingV2", targetNamespace = "http://eugenetek.com/")
@XmlSeeAlso({ Performance.class, Tariff.class, Status.class })
public interface TicketingV2 {

    @WebMethod(operationName = "getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://eugenetek.com/")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://eugenetek.com/")
    List<Performance> getSchedule(
            @WebParam(name = "from", targetNamespace = "") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "") XMLGregorianCalendar to,
            @WebParam(name = "auditoriumNumber", targetNamespace = "") String auditoriumNumber);

    @WebMethod(operationName = "getStatuses")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getStatuses", targetNamespace = "http://eugenetek.com/")
    @ResponseWrapper(localName = "getStatusesResponse", targetNamespace = "http://eugenetek.com/")
    List<Status> getStatuses();
}
