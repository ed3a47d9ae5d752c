/*
 * Replacement for the JAX-WS service endpoint interface org.tempuri.ITmsSchedule of the Compeso
 * TMS interface: the performances of a cinema between two dates.
 */
package org.tempuri;

import com.compeso.tms._2011_08_09.Performances;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "ITmsSchedule", targetNamespace = "http://tempuri.org/")
public interface ITmsSchedule {

    @WebMethod(operationName = "GetPerformances", action = "http://tempuri.org/ITmsSchedule/GetPerformances")
    @WebResult(name = "GetPerformancesResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "GetPerformances", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.GetPerformances")
    @ResponseWrapper(localName = "GetPerformancesResponse", targetNamespace = "http://tempuri.org/", className = "org.tempuri.jaxws.GetPerformancesResponse")
    Performances getPerformances(@WebParam(name = "cinemaCode", targetNamespace = "http://tempuri.org/") int cinemaCode,
            @WebParam(name = "from", targetNamespace = "http://tempuri.org/") XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "http://tempuri.org/") XMLGregorianCalendar to);
}
