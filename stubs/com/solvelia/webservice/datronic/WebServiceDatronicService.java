/*
 * Replaces the JAX-WS service client WebServiceDatronicService generated from the Datronic ticketing web service (namespace http://datronic.webservice.solvelia.com/). MailOAuthLogin.fetchPerformances builds it from the WSDL at the ticketing address of the settings.
 */
package com.solvelia.webservice.datronic;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "WebServiceDatronicService", targetNamespace = "http://datronic.webservice.solvelia.com/")
public class WebServiceDatronicService extends Service {

    public WebServiceDatronicService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "WebServiceDatronicPort")
    public WebServiceDatronic getWebServiceDatronicPort() {
        return super.getPort(new QName("http://datronic.webservice.solvelia.com/", "WebServiceDatronicPort"), WebServiceDatronic.class);
    }
}
