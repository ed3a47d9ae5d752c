/*
 * Replaces the JAX-WS service client WebServiceMonnaieServicesService generated from the
 * MonnaieServices ticketing WSDL. The program builds it from the plain WSDL shipped with the main
 * code (fr/ralvedor/tms/gui/programmationhebdo/MonnaieServices/monnaieservices.wsdl) and points the
 * port at the ticketing address of its settings.
 */
package com.solvelia.webservice.monnaieservices;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "WebServiceMonnaieServicesService", targetNamespace = "http://monnaieservices.webservice.solvelia.com/")
public class WebServiceMonnaieServicesService extends Service {

    public WebServiceMonnaieServicesService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "WebServiceMonnaieServicesPort")
    public WebServiceMonnaieServices getWebServiceMonnaieServicesPort() {
        return super.getPort(new QName("http://monnaieservices.webservice.solvelia.com/", "WebServiceMonnaieServicesPort"),
                WebServiceMonnaieServices.class);
    }
}
