/*
 * Builds client proxies for the feature management operations. A static initializer parses a fixed
 * WSDL file URL once, the constructors without a URL hand that location to Service through
 * __getWsdlLocation, and getSOAPOverHTTP returns a typed FLMManagementV10 port. A malformed fixed
 * URL does not stop the class from loading; the failure is kept and thrown only when a
 * default-location constructor runs.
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

/**
 * Client of the web service to manage FLMs.
 * 
 */
@WebServiceClient(name = "FLMManagement_v1_0", 
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/FLMManagement.wsdl")
public class FLMManagementV10_Service extends Service {

    /**
     * After class initialization exactly one of these two fields is non-null: the parsed URL, or
     * the exception wrapping the parse failure.
     */
    private final static URL FLMMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException FLMMANAGEMENTV10_EXCEPTION;
    private final static QName FLMMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "FLMManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Parsing checks only URL syntax and does not open the file.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/FLMManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The unchecked WebServiceException lets the static block finish, deferring the
            // failure to __getWsdlLocation.
            e = new WebServiceException(ex);
        }
        FLMMANAGEMENTV10_WSDL_LOCATION = url;
        FLMMANAGEMENTV10_EXCEPTION = e;
    }

    public FLMManagementV10_Service() {
        // Throws the stored exception here if the fixed location failed to parse.
        super(__getWsdlLocation(), FLMMANAGEMENTV10_QNAME);
    }

    public FLMManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), FLMMANAGEMENTV10_QNAME, features);
    }

    /**
     * A caller-supplied URL skips the stored parse result, so this works even when the fixed
     * location is malformed.
     */
    public FLMManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, FLMMANAGEMENTV10_QNAME);
    }

    public FLMManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, FLMMANAGEMENTV10_QNAME, features);
    }

    public FLMManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FLMManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns FLMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public FLMManagementV10 getSOAPOverHTTP() {
        // The port QName must name a port in the WSDL's service; the proxy routes each
        // FLMManagementV10 call to it.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), FLMManagementV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FLMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public FLMManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), FLMManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call, so each default-location
        // construction fails identically.
        if (FLMMANAGEMENTV10_EXCEPTION != null) {
            throw FLMMANAGEMENTV10_EXCEPTION;
        }
        return FLMMANAGEMENTV10_WSDL_LOCATION;
    }

}
