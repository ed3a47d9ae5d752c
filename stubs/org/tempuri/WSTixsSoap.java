/*
 * Replaces the JAX-WS port type WSTixsSoap generated from the Titan (Tixs) ticketing web service WSTixs (namespace http://tempuri.org/): the shows of the allowed auditoriums over a period. The stand-in standin.TitanStandIn implements it.
 */
package org.tempuri;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WSTixsSoap", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso({ ArrayOfShow.class, Show.class })
public interface WSTixsSoap {

    @WebMethod(operationName = "getSchedule")
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.WSTixsGetSchedule")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.WSTixsGetScheduleResponse")
    ArrayOfShow getSchedule(
            @WebParam(name = "from", targetNamespace = "") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "") XMLGregorianCalendar to,
            @WebParam(name = "idsAllowed", targetNamespace = "") String idsAllowed);
}
