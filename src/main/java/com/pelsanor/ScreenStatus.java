package com.pelsanor;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Port type of the screen status service of the ticketing "Standard v2": the list of the states a
 * screen can be given, each with its code, label and color. Wrapped style, like TicketingV2.
 */
@WebService(name = "ScreenStatus", targetNamespace = "http://pelsanor.com/")
@XmlSeeAlso({
    ObjectFactory.class
})
public interface ScreenStatus {


    /**
     * 
     * @return
     *     returns java.util.List<com.pelsanor.Status>
     */
    @WebMethod
    @WebResult(name = "getStatuses", targetNamespace = "")
    @RequestWrapper(localName = "getStatuses", targetNamespace = "http://pelsanor.com/", className = "com.pelsanor.GetStatuses")
    @ResponseWrapper(localName = "getStatusesResponse", targetNamespace = "http://pelsanor.com/", className = "com.pelsanor.GetStatusesResponse")
    public List<Status> getStatuses();

}
