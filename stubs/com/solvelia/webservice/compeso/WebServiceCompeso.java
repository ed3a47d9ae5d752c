/*
 * Replaces the JAX-WS port type WebServiceCompeso generated from the Compeso export files ticketing web service (namespace http://compeso.webservice.solvelia.com/): the shows of one auditorium over a period. The stand-in standin.CompesoStandIn implements it.
 */
package com.solvelia.webservice.compeso;

import java.util.List;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WebServiceCompeso", targetNamespace = "http://compeso.webservice.solvelia.com/")
@XmlSeeAlso({ Show.class })
public interface WebServiceCompeso {

    @WebMethod(operationName = "getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://compeso.webservice.solvelia.com/")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://compeso.webservice.solvelia.com/")
    List<Show> getSchedule(
            @WebParam(name = "from", targetNamespace = "") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "") XMLGregorianCalendar to,
            @WebParam(name = "auditorium", targetNamespace = "") String auditorium);
}
