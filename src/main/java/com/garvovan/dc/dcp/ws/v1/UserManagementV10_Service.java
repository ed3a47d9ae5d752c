/*
 * Builds the JAX-WS Service object that hands out UserManagementV10 proxies. The static
 * initializer parses the default WSDL location once, at class load. The constructors without a URL
 * fetch it through __getWsdlLocation, and the others take the caller's location. getSOAPOverHTTP
 * then asks the base Service for a port bound to the SOAPOverHTTP endpoint.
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

@WebServiceClient(name = "UserManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/UserManagement.wsdl")
public class UserManagementV10_Service
    extends Service
{

    private final static URL USERMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Holds the MalformedURLException, wrapped at class load instead of thrown from the static
     * block, so the class still loads. A bad default URL surfaces only when a constructor that
     * needs it runs.
     */
    private final static WebServiceException USERMANAGEMENTV10_EXCEPTION;
    private final static QName USERMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "UserManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/UserManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        USERMANAGEMENTV10_WSDL_LOCATION = url;
        USERMANAGEMENTV10_EXCEPTION = e;
    }

    public UserManagementV10_Service() {
        super(__getWsdlLocation(), USERMANAGEMENTV10_QNAME);
    }

    public UserManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), USERMANAGEMENTV10_QNAME, features);
    }

    /**
     * Constructors that take a URL never touch the default location, so they never throw the
     * stored exception; use them to load the WSDL from somewhere else.
     */
    public UserManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, USERMANAGEMENTV10_QNAME);
    }

    public UserManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, USERMANAGEMENTV10_QNAME, features);
    }

    public UserManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UserManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns UserManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public UserManagementV10 getSOAPOverHTTP() {
        // getPort returns a dynamic proxy that implements the interface for the named port; a new
        // QName is built on each call.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), UserManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns UserManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public UserManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), UserManagementV10 .class, features);
    }

    /**
     * Rethrows the same stored exception instance on every call; otherwise it returns the URL set
     * at class load.
     */
    private static URL __getWsdlLocation() {
        if (USERMANAGEMENTV10_EXCEPTION!= null) {
            throw USERMANAGEMENTV10_EXCEPTION;
        }
        return USERMANAGEMENTV10_WSDL_LOCATION;
    }

}
