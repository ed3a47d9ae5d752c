/*
 * Creates JAX-WS client proxies for the session-management SOAP service. A static initializer
 * parses a fixed WSDL URL once, when the class loads. If parsing fails, the failure is stored
 * rather than thrown, so the class still loads. The constructors without a URL then rethrow it
 * through __getWsdlLocation, while the constructors that take a URL never look at it.
 * getSOAPOverHTTP asks the base Service for a typed SessionManagementV10 port bound to the
 * SOAPOverHTTP endpoint.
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

@WebServiceClient(name = "SessionManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SessionManagement.wsdl")
public class SessionManagementV10_Service
    extends Service
{

    /**
     * This is null exactly when parsing failed; the exception field below is then set, so exactly
     * one of the pair is non-null.
     */
    private final static URL SESSIONMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException SESSIONMANAGEMENTV10_EXCEPTION;
    private final static QName SESSIONMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SessionManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SessionManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping the failure instead of throwing it keeps class initialization from failing;
            // the error surfaces only when a constructor needs this URL.
            e = new WebServiceException(ex);
        }
        SESSIONMANAGEMENTV10_WSDL_LOCATION = url;
        SESSIONMANAGEMENTV10_EXCEPTION = e;
    }

    public SessionManagementV10_Service() {
        // __getWsdlLocation runs before the superclass constructor, so an unparseable built-in URL
        // appears here as a WebServiceException.
        super(__getWsdlLocation(), SESSIONMANAGEMENTV10_QNAME);
    }

    public SessionManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SESSIONMANAGEMENTV10_QNAME, features);
    }

    /**
     * This uses a WSDL location supplied by the caller and skips the stored exception, so it still
     * works when the built-in URL is unusable.
     */
    public SessionManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SESSIONMANAGEMENTV10_QNAME);
    }

    public SessionManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SESSIONMANAGEMENTV10_QNAME, features);
    }

    public SessionManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SessionManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SessionManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SessionManagementV10 getSOAPOverHTTP() {
        // The port QName shares the v1 namespace with the service QName; its local part must match
        // an endpoint name in the WSDL, or getPort fails.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SessionManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SessionManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SessionManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SessionManagementV10 .class, features);
    }

    /**
     * This is the gate that turns a parse failure captured at load time into an exception on each
     * use of the default location.
     */
    private static URL __getWsdlLocation() {
        if (SESSIONMANAGEMENTV10_EXCEPTION!= null) {
            throw SESSIONMANAGEMENTV10_EXCEPTION;
        }
        return SESSIONMANAGEMENTV10_WSDL_LOCATION;
    }

}
