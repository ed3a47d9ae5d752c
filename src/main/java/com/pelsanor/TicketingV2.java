/*
 * Declares the remote schedule operation that the service proxy implements. The from, to and
 * auditoriumNumber arguments are wrapped into a GetSchedule request element. The
 * GetScheduleResponse reply is unwrapped, so the caller receives its list of Show entries
 * directly.
 */
package com.pelsanor;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "TicketingV2", targetNamespace = "http://pelsanor.com/")
@XmlSeeAlso({
    // Adds the factory's element declarations to the JAXB context, so the request and response
    // wrappers can be bound.
    ObjectFactory.class
})
public interface TicketingV2 {


    /**
     * 
     * @param to
     * @param from
     * @param auditoriumNumber
     * @return
     *     returns java.util.List<com.pelsanor.Show>
     */
    @WebMethod
    @WebResult(name = "getSchedule", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://pelsanor.com/", className = "com.pelsanor.GetSchedule")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://pelsanor.com/", className = "com.pelsanor.GetScheduleResponse")
    public List<Show> getSchedule(
        @WebParam(name = "from", targetNamespace = "")
        XMLGregorianCalendar from,
        @WebParam(name = "to", targetNamespace = "")
        XMLGregorianCalendar to,
        @WebParam(name = "auditoriumNumber", targetNamespace = "")
        String auditoriumNumber);

}
