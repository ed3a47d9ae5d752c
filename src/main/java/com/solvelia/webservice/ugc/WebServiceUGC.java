/*
 * Declares the remote schedule call as a JAX-WS service endpoint interface. A call to getSchedule
 * with a from/to dateTime pair and an auditorium number string is sent as a GetSchedule request
 * element. The reply is read from a GetScheduleResponse element into a list of Show.
 * WebServiceUGCService supplies the proxy that implements it.
 */
package com.solvelia.webservice.ugc;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * This namespace matches the one used by the request and response wrappers and by package-info, so
 * the element names line up.
 */
@WebService(name = "WebServiceUGC", targetNamespace = "http://ugc.webservice.solvelia.com/")
@XmlSeeAlso({
    // Listing ObjectFactory lets JAXB find the getSchedule and getScheduleResponse element
    // declarations when the proxy binds its types.
    ObjectFactory.class
})
public interface WebServiceUGC {

    /**
     *
     * @param auditoriumNumber
     * @param to
     * @param from
     * @return returns java.util.List<com.solvelia.webservice.ugc.Show>
     */
    @WebMethod
    @WebResult(name = "getSchedule", targetNamespace = "")
    @RequestWrapper(localName = "getSchedule", targetNamespace = "http://ugc.webservice.solvelia.com/", className = "com.solvelia.webservice.ugc.GetSchedule")
    @ResponseWrapper(localName = "getScheduleResponse", targetNamespace = "http://ugc.webservice.solvelia.com/", className = "com.solvelia.webservice.ugc.GetScheduleResponse")
    public List<Show> getSchedule(
            @WebParam(name = "from", targetNamespace = "")
            XMLGregorianCalendar from,
            @WebParam(name = "to", targetNamespace = "")
            XMLGregorianCalendar to,
            @WebParam(name = "auditoriumNumber", targetNamespace = "")
            String auditoriumNumber);

}
