/*
 * Replaces the Axis 1 (JAX-RPC) generated service locator of the JVWS ticketing client (service
 * "JVWSClient", namespace urn:JVWSClient, port JVWSClientSOAPPort), written from its caller
 * JvwsScheduleLoader: it hands out a JVWSClientSOAPPortType that posts SOAP 1.1 RPC calls over
 * plain HTTP to the port's endpoint address (JVWSClientSOAPBindingStub).
 */
package NorlaLor;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

public class JVWSClientLocator {

    private final QName serviceName;

    /** Endpoint of the SOAP port; by default the WSDL location without its query ("?wsdl"). */
    private String JVWSClientSOAPPort_address;

    public JVWSClientLocator(String wsdlLoc, QName sName) {
        this.serviceName = sName;
        int query = wsdlLoc.indexOf('?');
        this.JVWSClientSOAPPort_address = query < 0 ? wsdlLoc : wsdlLoc.substring(0, query);
    }

    public void setJVWSClientSOAPPortEndpointAddress(String address) {
        JVWSClientSOAPPort_address = address;
    }

    public JVWSClientSOAPPortType getJVWSClientSOAPPort() throws MalformedURLException {
        return new JVWSClientSOAPBindingStub(new URL(JVWSClientSOAPPort_address), serviceName.getNamespaceURI());
    }
}
