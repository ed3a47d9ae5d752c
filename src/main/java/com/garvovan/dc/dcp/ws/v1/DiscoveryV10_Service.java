/*
 * Creates proxies for DiscoveryV10 through the JAX-WS Service API. A static block turns the fixed
 * WSDL string into a URL once and records either that URL or the resulting WebServiceException.
 * Only the constructors that take no URL read these fields, through __getWsdlLocation. Both
 * getSOAPOverHTTP methods bind to the SOAPOverHTTP port.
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

@WebServiceClient(name = "Discovery_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Discovery.wsdl")
public class DiscoveryV10_Service
    extends Service
{

    private final static URL DISCOVERYV10_WSDL_LOCATION;
    private final static WebServiceException DISCOVERYV10_EXCEPTION;
    private final static QName DISCOVERYV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Discovery_v1_0");

    static {
        // Both locals start as null, so exactly one of them ends up non-null and assigned to the
        // matching static field.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Discovery.wsdl");
        } catch (MalformedURLException ex) {
            // The exception is captured instead of propagated, so that a bad location does not
            // make the class fail to load.
            e = new WebServiceException(ex);
        }
        DISCOVERYV10_WSDL_LOCATION = url;
        DISCOVERYV10_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException here if the fixed location could not be parsed.
     */
    public DiscoveryV10_Service() {
        super(__getWsdlLocation(), DISCOVERYV10_QNAME);
    }

    public DiscoveryV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DISCOVERYV10_QNAME, features);
    }

    /**
     * Uses the URL the caller supplies, never the stored one, so a parse failure in the static
     * block does not affect this constructor.
     */
    public DiscoveryV10_Service(URL wsdlLocation) {
        super(wsdlLocation, DISCOVERYV10_QNAME);
    }

    public DiscoveryV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DISCOVERYV10_QNAME, features);
    }

    public DiscoveryV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DiscoveryV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DiscoveryV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DiscoveryV10 getSOAPOverHTTP() {
        // The port QName must match a port in the WSDL. Each call returns a new proxy.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DiscoveryV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DiscoveryV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DiscoveryV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DiscoveryV10 .class, features);
    }

    /**
     * Gives the stored failure precedence over the URL, which is null in that case anyway.
     */
    private static URL __getWsdlLocation() {
        if (DISCOVERYV10_EXCEPTION!= null) {
            throw DISCOVERYV10_EXCEPTION;
        }
        return DISCOVERYV10_WSDL_LOCATION;
    }

}
