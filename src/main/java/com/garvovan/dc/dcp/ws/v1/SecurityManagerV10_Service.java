/*
 * Builds JAX-WS client service objects for the SecurityManager_v1_0 SOAP service and returns typed
 * proxies for its one SOAPOverHTTP port. A static initializer turns the fixed WSDL location into a
 * URL once per class load. It keeps either that URL or the wrapped parse failure. The constructors
 * without a URL read that shared state through __getWsdlLocation, while the other constructors use
 * a WSDL URL from the caller and skip it. After construction, getSOAPOverHTTP asks the base
 * Service for a proxy that implements SecurityManagerV10.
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

@WebServiceClient(name = "SecurityManager_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SecurityManager.wsdl")
public class SecurityManagerV10_Service
    extends Service
{

    private final static URL SECURITYMANAGERV10_WSDL_LOCATION;
    /**
     * Holds the wrapped MalformedURLException when the fixed location cannot be parsed; after the
     * static block, exactly one of this field and the URL field is non-null.
     */
    private final static WebServiceException SECURITYMANAGERV10_EXCEPTION;
    private final static QName SECURITYMANAGERV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SecurityManager_v1_0");

    static {
        // The locals start as null so each final field below is assigned exactly once, whichever
        // branch of the try runs.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SecurityManager.wsdl");
        } catch (MalformedURLException ex) {
            // The failure is stored rather than thrown, so loading the class never fails; it
            // surfaces only when a constructor without a URL runs.
            e = new WebServiceException(ex);
        }
        SECURITYMANAGERV10_WSDL_LOCATION = url;
        SECURITYMANAGERV10_EXCEPTION = e;
    }

    public SecurityManagerV10_Service() {
        super(__getWsdlLocation(), SECURITYMANAGERV10_QNAME);
    }

    public SecurityManagerV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SECURITYMANAGERV10_QNAME, features);
    }

    /**
     * This form is for callers with their own WSDL copy; it never reads the stored location or the
     * stored exception.
     */
    public SecurityManagerV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SECURITYMANAGERV10_QNAME);
    }

    public SecurityManagerV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SECURITYMANAGERV10_QNAME, features);
    }

    public SecurityManagerV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SecurityManagerV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SecurityManagerV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SecurityManagerV10 getSOAPOverHTTP() {
        // The port name uses the same namespace as the service QName, and the base class matches
        // it against the ports in the loaded WSDL.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SecurityManagerV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SecurityManagerV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SecurityManagerV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SecurityManagerV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (SECURITYMANAGERV10_EXCEPTION!= null) {
            throw SECURITYMANAGERV10_EXCEPTION;
        }
        return SECURITYMANAGERV10_WSDL_LOCATION;
    }

}
