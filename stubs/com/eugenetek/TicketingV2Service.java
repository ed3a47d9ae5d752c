/*
 * Replaces the JAX-WS service client TicketingV2Service generated from the Eugenetek ticketing web service TicketingV2Service (namespace http://eugenetek.com/). TicketingServiceClient builds it from the WSDL at the ticketing address.
 */
package com.eugenetek;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "TicketingV2Service", targetNamespace = "http://eugenetek.com/")
public class TicketingV2Service extends Service {

    public TicketingV2Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "TicketingV2Port")
    public TicketingV2 getTicketingV2Port() {
        return super.getPort(new QName("http://eugenetek.com/", "TicketingV2Port"), TicketingV2.class);
    }
}
