/*
 * Replacement for the JAX-WS client class org.tempuri.TmsInterfaceService generated from the
 * Compeso TMS interface (a WCF service with basicHttpBinding, ports
 * BasicHttpBinding_ITmsClientAuthentication and BasicHttpBinding_ITmsSchedule). The generated
 * class is not served by any registry; this one reads the WSDL at the ticketing address, as the
 * generated one does, and gives the two ports.
 */
package org.tempuri;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "TmsInterfaceService", targetNamespace = "http://tempuri.org/")
public class TmsInterfaceService extends Service {

    public TmsInterfaceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "BasicHttpBinding_ITmsClientAuthentication")
    public ITmsClientAuthentication getBasicHttpBindingITmsClientAuthentication() {
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_ITmsClientAuthentication"),
                ITmsClientAuthentication.class);
    }

    @WebEndpoint(name = "BasicHttpBinding_ITmsSchedule")
    public ITmsSchedule getBasicHttpBindingITmsSchedule() {
        return super.getPort(new QName("http://tempuri.org/", "BasicHttpBinding_ITmsSchedule"), ITmsSchedule.class);
    }
}
