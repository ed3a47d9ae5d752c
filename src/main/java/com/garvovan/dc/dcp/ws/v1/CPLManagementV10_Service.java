/*
 * Builds JAX-WS client proxies for the CPL management operations declared by CPLManagementV10. A
 * static initializer parses the fixed WSDL location once. If that URL is malformed, the failure is
 * stored rather than thrown, so the class still loads and the error surfaces only when a
 * constructor without a URL argument asks __getWsdlLocation for it. After construction,
 * getSOAPOverHTTP asks the Service base class for a typed proxy bound to the SOAPOverHTTP port.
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

@WebServiceClient(name = "CPLManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/CPLManagement.wsdl")
public class CPLManagementV10_Service
    extends Service
{

    /**
     * After class initialization, exactly one of this and the exception field below is non-null:
     * the URL when parsing succeeded, the exception when it failed.
     */
    private final static URL CPLMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException CPLMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name for constructors that take no QName; it must match the service declared
     * in whichever WSDL is loaded.
     */
    private final static QName CPLMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "CPLManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Only the URL syntax is checked here; whether the file exists is not tested until the
            // Service base class reads the WSDL.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/CPLManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping in the unchecked WebServiceException lets the static block complete, since
            // a checked exception cannot escape a static initializer.
            e = new WebServiceException(ex);
        }
        CPLMANAGEMENTV10_WSDL_LOCATION = url;
        CPLMANAGEMENTV10_EXCEPTION = e;
    }

    public CPLManagementV10_Service() {
        super(__getWsdlLocation(), CPLMANAGEMENTV10_QNAME);
    }

    public CPLManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), CPLMANAGEMENTV10_QNAME, features);
    }

    /**
     * Passing an explicit WSDL URL skips __getWsdlLocation, so a stored parse failure never
     * affects this constructor.
     */
    public CPLManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, CPLMANAGEMENTV10_QNAME);
    }

    public CPLManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CPLMANAGEMENTV10_QNAME, features);
    }

    public CPLManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public CPLManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns CPLManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public CPLManagementV10 getSOAPOverHTTP() {
        // The port QName must name a port in the loaded WSDL, or getPort fails.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), CPLManagementV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns CPLManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public CPLManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), CPLManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call, so each URL-less constructor
        // fails the same way.
        if (CPLMANAGEMENTV10_EXCEPTION!= null) {
            throw CPLMANAGEMENTV10_EXCEPTION;
        }
        return CPLMANAGEMENTV10_WSDL_LOCATION;
    }

}
