/*
 * Replaces the JAX-WS service client "Service" generated from the Vista projection web service's
 * WSDL (namespace http://tempuri.org/). The WSDL is read from the address given by the program's
 * ticketing settings, e.g. http://127.0.0.1:<port>/ProjectionService?wsdl for the stand-in.
 */
package org.tempuri;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "Service", targetNamespace = "http://tempuri.org/")
public class Service extends javax.xml.ws.Service {

    public Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "BasicHttpBinding_IProjectionService")
    public IProjectionService getBasicHttpBindingIProjectionService() {
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_IProjectionService"),
                IProjectionService.class);
    }
}
