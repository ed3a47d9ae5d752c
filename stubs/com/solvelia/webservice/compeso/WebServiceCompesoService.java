/*
 * Replaces the JAX-WS service client WebServiceCompesoService generated from the Compeso export files ticketing web service (namespace http://compeso.webservice.solvelia.com/). PerformanceLoader.fetchPerformances builds it from the WSDL at the ticketing address of the settings.
 */
package com.solvelia.webservice.compeso;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "WebServiceCompesoService", targetNamespace = "http://compeso.webservice.solvelia.com/")
public class WebServiceCompesoService extends Service {

    public WebServiceCompesoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "WebServiceCompesoPort")
    public WebServiceCompeso getWebServiceCompesoPort() {
        return super.getPort(new QName("http://compeso.webservice.solvelia.com/", "WebServiceCompesoPort"), WebServiceCompeso.class);
    }
}
