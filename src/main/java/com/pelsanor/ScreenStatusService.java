/*
 * Builds the JAX-WS client for the screen status service. A static block parses the default WSDL
 * address once, the no-argument constructor hands it to Service, and getScreenStatusPort returns a
 * proxy whose calls go over SOAP. The other constructors let callers supply their own WSDL
 * location or service name.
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
 * JAX-WS client for the ScreenStatusService web service, published next to TicketingV2Service
 * ("/screenStatus" under the ticketing functions address).
 * 
 */
@WebServiceClient(name = "ScreenStatusService", targetNamespace = "http://pelsanor.com/", wsdlLocation = "http://127.0.0.1:19002/WebServiceStandardV2/functions/screenStatus?wsdl")
public class ScreenStatusService extends Service {

    private final static URL SCREENSTATUSSERVICE_WSDL_LOCATION;
    private final static WebServiceException SCREENSTATUSSERVICE_EXCEPTION;
    private final static QName SCREENSTATUSSERVICE_QNAME = new QName("http://pelsanor.com/", "ScreenStatusService");

    static {
        URL url = null;
        WebServiceException e = null;
        // A malformed address is kept as an exception rather than thrown here, so class loading
        // succeeds and only the no-argument constructor fails later.
        try {
            url = new URL("http://127.0.0.1:19002/WebServiceStandardV2/functions/screenStatus?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SCREENSTATUSSERVICE_WSDL_LOCATION = url;
        SCREENSTATUSSERVICE_EXCEPTION = e;
    }

    public ScreenStatusService() {
        super(__getWsdlLocation(), SCREENSTATUSSERVICE_QNAME);
    }

    /**
     * Skips the static address, so it works even when the default one failed to parse.
     */
    public ScreenStatusService(URL wsdlLocation) {
        super(wsdlLocation, SCREENSTATUSSERVICE_QNAME);
    }

    public ScreenStatusService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns ScreenStatus
     */
    @WebEndpoint(name = "ScreenStatusPort")
    public ScreenStatus getScreenStatusPort() {
        return super.getPort(new QName("http://pelsanor.com/", "ScreenStatusPort"), ScreenStatus.class);
    }

    private static URL __getWsdlLocation() {
        // When parsing failed, every no-argument construction rethrows the same stored exception.
        if (SCREENSTATUSSERVICE_EXCEPTION != null) {
            throw SCREENSTATUSSERVICE_EXCEPTION;
        }
        return SCREENSTATUSSERVICE_WSDL_LOCATION;
    }

}
