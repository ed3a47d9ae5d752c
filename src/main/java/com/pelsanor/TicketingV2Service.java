/*
 * JAX-WS client entry point that binds the TicketingV2Service service name to a WSDL location and
 * hands out TicketingV2 port proxies. The built-in WSDL URL is parsed once when the class loads,
 * and a parse failure is stored instead of thrown. Only the constructors without a URL argument
 * read that stored result, through __getWsdlLocation, so they alone can fail on it.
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

/**
 * JAX-WS client for the TicketingV2Service web service.
 * 
 */
@WebServiceClient(name = "TicketingV2Service", targetNamespace = "http://pelsanor.com/", wsdlLocation = "http://127.0.0.1:19002/WebServiceStandardV2/functions?wsdl")
public class TicketingV2Service extends Service {

    /**
     * Exactly one of these two is non-null after the static block: the parsed URL on success, or
     * the wrapped exception on failure.
     */
    private final static URL TICKETINGV2SERVICE_WSDL_LOCATION;
    private final static WebServiceException TICKETINGV2SERVICE_EXCEPTION;
    private final static QName TICKETINGV2SERVICE_QNAME = new QName("http://pelsanor.com/", "TicketingV2Service");

    static {
        // Locals let each final static field be assigned once, whichever branch runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://127.0.0.1:19002/WebServiceStandardV2/functions?wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping keeps class loading from failing; the error surfaces only when a
            // default-location constructor runs.
            e = new WebServiceException(ex);
        }
        TICKETINGV2SERVICE_WSDL_LOCATION = url;
        TICKETINGV2SERVICE_EXCEPTION = e;
    }

    public TicketingV2Service() {
        super(__getWsdlLocation(), TICKETINGV2SERVICE_QNAME);
    }

    public TicketingV2Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), TICKETINGV2SERVICE_QNAME, features);
    }

    public TicketingV2Service(URL wsdlLocation) {
        super(wsdlLocation, TICKETINGV2SERVICE_QNAME);
    }

    public TicketingV2Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, TICKETINGV2SERVICE_QNAME, features);
    }

    /**
     * Location and service name both come from the caller, so the built-in URL is never checked
     * here.
     */
    public TicketingV2Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TicketingV2Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return returns TicketingV2
     */
    @WebEndpoint(name = "TicketingV2Port")
    public TicketingV2 getTicketingV2Port() {
        // A new port QName is built on each call; its namespace and local name must match the port
        // in the WSDL.
        return super.getPort(new QName("http://pelsanor.com/", "TicketingV2Port"), TicketingV2.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default values.
     * @return returns TicketingV2
     */
    @WebEndpoint(name = "TicketingV2Port")
    public TicketingV2 getTicketingV2Port(WebServiceFeature... features) {
        return super.getPort(new QName("http://pelsanor.com/", "TicketingV2Port"), TicketingV2.class, features);
    }

    /**
     * Static because it is evaluated inside super(...) arguments, before the instance exists.
     */
    private static URL __getWsdlLocation() {
        if (TICKETINGV2SERVICE_EXCEPTION != null) {
            throw TICKETINGV2SERVICE_EXCEPTION;
        }
        return TICKETINGV2SERVICE_WSDL_LOCATION;
    }

}
