/*
 * Replaces the JAX-WS service client WebServiceRessourcesSIService generated from the Ressources SI ticketing web service (namespace http://ressourcessi.webservice.solvelia.com/). KdmMailChecker.getPerformances builds it from the WSDL at the ticketing address of the settings.
 */
package com.solvelia.webservice.ressourcessi;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "WebServiceRessourcesSIService", targetNamespace = "http://ressourcessi.webservice.solvelia.com/")
public class WebServiceRessourcesSIService extends Service {

    public WebServiceRessourcesSIService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "WebServiceRessourcesSIPort")
    public WebServiceRessourcesSI getWebServiceRessourcesSIPort() {
        return super.getPort(new QName("http://ressourcessi.webservice.solvelia.com/", "WebServiceRessourcesSIPort"), WebServiceRessourcesSI.class);
    }
}
