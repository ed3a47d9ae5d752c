/*
 * Builds the JAX-WS client entry point for the ticketing service. A static block parses the
 * built-in WSDL address once. The constructors pass that address, or one the caller gives, to the
 * Service base class along with the service name. The port getters then return a TicketingV2
 * proxy. If the built-in address fails to parse, the failure is kept and thrown only when a
 * constructor that uses the default location runs.
 */
package com.pelsanor;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "TicketingV2Service", targetNamespace = "http://pelsanor.com/", wsdlLocation = "http://10.96.0.101:19002/WebServiceStandardV2/functions?wsdl")
public class TicketingV2Service
    extends Service
{

    private final static URL TICKETINGV2SERVICE_WSDL_LOCATION;
    /**
     * Keeps the parse failure instead of throwing it from the static initializer, so the class
     * still loads and constructors given their own URL keep working.
     */
    private final static WebServiceException TICKETINGV2SERVICE_EXCEPTION;
    private final static QName TICKETINGV2SERVICE_QNAME = new QName("http://pelsanor.com/", "TicketingV2Service");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://10.96.0.101:19002/WebServiceStandardV2/functions?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Exactly one of the two values is non-null: the URL on success, or the wrapped exception
        // on failure.
        TICKETINGV2SERVICE_WSDL_LOCATION = url;
        TICKETINGV2SERVICE_EXCEPTION = e;
    }

    public TicketingV2Service() {
        super(__getWsdlLocation(), TICKETINGV2SERVICE_QNAME);
    }

    public TicketingV2Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), TICKETINGV2SERVICE_QNAME, features);
    }

    /**
     * Bypasses the built-in address, so this constructor works even when that address failed to
     * parse.
     */
    public TicketingV2Service(URL wsdlLocation) {
        super(wsdlLocation, TICKETINGV2SERVICE_QNAME);
    }

    public TicketingV2Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, TICKETINGV2SERVICE_QNAME, features);
    }

    public TicketingV2Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TicketingV2Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns TicketingV2
     */
    @WebEndpoint(name = "TicketingV2Port")
    public TicketingV2 getTicketingV2Port() {
        // Asks the base class for a TicketingV2 proxy bound to the port that the WSDL names
        // TicketingV2Port.
        return super.getPort(new QName("http://pelsanor.com/", "TicketingV2Port"), TicketingV2.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TicketingV2
     */
    @WebEndpoint(name = "TicketingV2Port")
    public TicketingV2 getTicketingV2Port(WebServiceFeature... features) {
        return super.getPort(new QName("http://pelsanor.com/", "TicketingV2Port"), TicketingV2.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the stored exception, so a default-location constructor fails at once rather
        // than passing a null location on.
        if (TICKETINGV2SERVICE_EXCEPTION!= null) {
            throw TICKETINGV2SERVICE_EXCEPTION;
        }
        return TICKETINGV2SERVICE_WSDL_LOCATION;
    }

}
