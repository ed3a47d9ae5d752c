/*
 * Replaces the JAX-WS port type Application generated from the "Standard" ticketing web service TicketingService (namespace http://tms.com/): the shows of a point of sale over a period. The stand-in standin.StandardTicketingStandIn implements it.
 */
package com.tms;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "Application", targetNamespace = "http://tms.com/")
@XmlSeeAlso({ ArrayOfShow.class, Show.class })
public interface Application {

    @WebMethod(operationName = "getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://tms.com/")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://tms.com/")
    ArrayOfShow getSchedule(
            @WebParam(name = "from", targetNamespace = "") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "") XMLGregorianCalendar to,
            @WebParam(name = "posUid", targetNamespace = "") String posUid);
}
