/*
 * Replaces the JAX-WS service client BilletWebService generated from the Synek ticketing web service (namespace http://www.synek.ch/). PerformanceScheduleLoader builds it from the WSDL at the ticketing address.
 */
package ch.synek;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "BilletWebService", targetNamespace = "http://www.synek.ch/")
public class BilletWebService extends Service {

    public BilletWebService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "BilletWebServiceSoap")
    public BilletWebServiceSoap getBilletWebServiceSoap() {
        return super.getPort(new QName("http://www.synek.ch/", "BilletWebServiceSoap"), BilletWebServiceSoap.class);
    }
}
