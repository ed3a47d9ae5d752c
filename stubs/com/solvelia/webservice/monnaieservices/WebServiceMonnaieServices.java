/*
 * Replaces the JAX-WS port type WebServiceMonnaieServices generated from the MonnaieServices
 * ticketing WSDL: the shows of a cinema over a period. The Monnaie stand-in
 * (standin.MonnaieStandIn) implements it.
 */
package com.solvelia.webservice.monnaieservices;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "WebServiceMonnaieServices", targetNamespace = "http://monnaieservices.webservice.solvelia.com/")
@XmlSeeAlso(Show.class)
public interface WebServiceMonnaieServices {

    @WebMethod
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://monnaieservices.webservice.solvelia.com/")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://monnaieservices.webservice.solvelia.com/")
    List<Show> getSchedule(
            @WebParam(name = "start", targetNamespace = "") XMLGregorianCalendar start,
            @WebParam(name = "stop", targetNamespace = "") XMLGregorianCalendar stop,
            @WebParam(name = "cinemaNumber", targetNamespace = "") String cinemaNumber);
}
