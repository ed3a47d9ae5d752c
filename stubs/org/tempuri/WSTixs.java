/*
 * Replaces the JAX-WS service client WSTixs generated from the Titan (Tixs) ticketing web service WSTixs (namespace http://tempuri.org/). ScheduleLoader2 builds it from the WSDL at the ticketing address.
 */
package org.tempuri;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "WSTixs", targetNamespace = "http://tempuri.org/")
public class WSTixs extends Service {

    public WSTixs(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "WSTixsSoap")
    public WSTixsSoap getWSTixsSoap() {
        return super.getPort(new QName("http://tempuri.org/", "WSTixsSoap"), WSTixsSoap.class);
    }
}
