/*
 * Replaces the JAX-WS service client TicketingService generated from the "Standard" ticketing web service TicketingService (namespace http://tms.com/). PlaylistDao.loadPerformancesFromWebService builds it from the WSDL at the ticketing address.
 */
package com.tms;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "TicketingService", targetNamespace = "http://tms.com/")
public class TicketingService extends Service {

    public TicketingService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "ApplicationPort")
    public Application getApplication() {
        return super.getPort(new QName("http://tms.com/", "ApplicationPort"), Application.class);
    }
}
