/*
 * Replaces the JAX-WS port type BilletWebServiceSoap generated from the Synek ticketing web service (namespace http://www.synek.ch/): the shows of a cinema over a period, asked with a user and a password. The stand-in standin.SynekStandIn implements it.
 */
package ch.synek;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "BilletWebServiceSoap", targetNamespace = "http://www.synek.ch/")
@XmlSeeAlso({ ArrayOfShow.class, Show.class })
public interface BilletWebServiceSoap {

    @WebMethod(operationName = "getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://www.synek.ch/")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://www.synek.ch/")
    ArrayOfShow getSchedule(
            @WebParam(name = "user", targetNamespace = "") String user,
            @WebParam(name = "password", targetNamespace = "") String password,
            @WebParam(name = "from", targetNamespace = "") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "") XMLGregorianCalendar to,
            @WebParam(name = "cinemaId", targetNamespace = "") String cinemaId);
}
