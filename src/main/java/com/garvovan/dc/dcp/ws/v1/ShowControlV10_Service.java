/*
 * Creates JAX-WS client proxies for the show-control SOAP service. A static initializer parses the
 * built-in WSDL URL once and keeps either the URL or the resulting WebServiceException. The
 * constructors without a URL rethrow that exception through __getWsdlLocation, while constructors
 * given a URL bypass it. getSOAPOverHTTP returns a ShowControlV10 proxy bound to the SOAPOverHTTP
 * endpoint, optionally configured with WebServiceFeature arguments.
 */
package com.garvovan.dc.dcp.ws.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ShowControl_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ShowControl.wsdl")
public class ShowControlV10_Service
    extends Service
{

    /**
     * This is null exactly when the URL failed to parse, and the exception field is non-null in
     * that case only.
     */
    private final static URL SHOWCONTROLV10_WSDL_LOCATION;
    private final static WebServiceException SHOWCONTROLV10_EXCEPTION;
    private final static QName SHOWCONTROLV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "ShowControl_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ShowControl.wsdl");
        } catch (MalformedURLException ex) {
            // The failure is deferred instead of thrown, so class loading succeeds and only the
            // default-location constructors are affected.
            e = new WebServiceException(ex);
        }
        SHOWCONTROLV10_WSDL_LOCATION = url;
        SHOWCONTROLV10_EXCEPTION = e;
    }

    public ShowControlV10_Service() {
        // The default-location lookup happens before the superclass constructor runs, so a bad
        // built-in URL raises WebServiceException here.
        super(__getWsdlLocation(), SHOWCONTROLV10_QNAME);
    }

    public ShowControlV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SHOWCONTROLV10_QNAME, features);
    }

    /**
     * A WSDL location from the caller replaces the built-in one and avoids the stored failure
     * entirely.
     */
    public ShowControlV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SHOWCONTROLV10_QNAME);
    }

    public ShowControlV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SHOWCONTROLV10_QNAME, features);
    }

    public ShowControlV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ShowControlV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ShowControlV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ShowControlV10 getSOAPOverHTTP() {
        // The local part SOAPOverHTTP must name an endpoint in the loaded WSDL, or getPort cannot
        // build the proxy.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ShowControlV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ShowControlV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ShowControlV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ShowControlV10 .class, features);
    }

    /**
     * This turns the failure captured at load time into a thrown exception on every use of the
     * default location.
     */
    private static URL __getWsdlLocation() {
        if (SHOWCONTROLV10_EXCEPTION!= null) {
            throw SHOWCONTROLV10_EXCEPTION;
        }
        return SHOWCONTROLV10_WSDL_LOCATION;
    }

}
