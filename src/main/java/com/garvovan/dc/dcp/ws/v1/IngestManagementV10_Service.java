/*
 * Creates JAX-WS proxies for the ingest-management service. A static block parses the default WSDL
 * URL once and keeps any parse failure; the failure is thrown only when a constructor without a
 * URL argument runs. Constructors that take an explicit URL therefore still work. Every
 * constructor hands a WSDL URL and a service QName to javax.xml.ws.Service, and getSOAPOverHTTP
 * returns an IngestManagementV10 proxy bound to the SOAPOverHTTP port.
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

@WebServiceClient(name = "IngestManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/IngestManagement.wsdl")
public class IngestManagementV10_Service
    extends Service
{

    private final static URL INGESTMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Holds the MalformedURLException wrapped as a WebServiceException, or null if the default URL
     * parsed; exactly one of this field and the URL field is non-null.
     */
    private final static WebServiceException INGESTMANAGEMENTV10_EXCEPTION;
    private final static QName INGESTMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "IngestManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/IngestManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        INGESTMANAGEMENTV10_WSDL_LOCATION = url;
        INGESTMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location, so this throws the stored exception if that URL failed to
     * parse.
     */
    public IngestManagementV10_Service() {
        super(__getWsdlLocation(), INGESTMANAGEMENTV10_QNAME);
    }

    public IngestManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), INGESTMANAGEMENTV10_QNAME, features);
    }

    /**
     * Skips the built-in location entirely, which lets callers point at a WSDL copy reachable from
     * their own machine.
     */
    public IngestManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, INGESTMANAGEMENTV10_QNAME);
    }

    public IngestManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, INGESTMANAGEMENTV10_QNAME, features);
    }

    /**
     * The given serviceName replaces the built-in QName and must name a service present in that
     * WSDL.
     */
    public IngestManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IngestManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IngestManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public IngestManagementV10 getSOAPOverHTTP() {
        // The port QName must match a port of the service in the WSDL; each call returns a new
        // proxy.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), IngestManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IngestManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public IngestManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), IngestManagementV10.class, features);
    }

    /**
     * Defers the stored URL error to construction time, so loading the class never fails.
     */
    private static URL __getWsdlLocation() {
        if (INGESTMANAGEMENTV10_EXCEPTION!= null) {
            throw INGESTMANAGEMENTV10_EXCEPTION;
        }
        return INGESTMANAGEMENTV10_WSDL_LOCATION;
    }

}
