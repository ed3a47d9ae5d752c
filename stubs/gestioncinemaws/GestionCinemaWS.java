/*
 * Replaces the JAX-WS service client GestionCinemaWS generated from the CineSystem ticketing WSDL.
 * The program builds it from the plain WSDL shipped with the main code
 * (fr/ralvedor/tms/gui/programmationhebdo/CineSystem/GestionCinemaWS.wsdl) and points the port at
 * the ticketing address of its settings.
 */
package gestioncinemaws;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

@WebServiceClient(name = "GestionCinemaWS", targetNamespace = "urn:GestionCinemaWS")
public class GestionCinemaWS extends Service {

    public GestionCinemaWS(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    @WebEndpoint(name = "GestionCinemaWSSOAPPort")
    public GestionCinemaWSSOAPPortType getGestionCinemaWSSOAPPort() {
        return super.getPort(new QName("urn:GestionCinemaWS", "GestionCinemaWSSOAPPort"),
                GestionCinemaWSSOAPPortType.class);
    }
}
