/*
 * Builds JAX-WS client proxies for the security management service, in the same way as the
 * schedule service class. A static initializer turns a fixed file: WSDL URL into a URL once, or
 * keeps a WebServiceException if it can't be parsed. The default constructors rely on that stored
 * result, while the rest accept a caller's location and service QName. getSOAPOverHTTP returns a
 * SecurityManagementV10 proxy for the SOAPOverHTTP port.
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

@WebServiceClient(name = "SecurityManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SecurityManagement.wsdl")
public class SecurityManagementV10_Service
    extends Service
{

    private final static URL SECURITYMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException SECURITYMANAGEMENTV10_EXCEPTION;
    /**
     * Used by the constructors that take no service name, and it must name a service element in
     * the WSDL.
     */
    private final static QName SECURITYMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SecurityManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SecurityManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The wrapped failure is kept rather than thrown, so the class still loads. Only a
            // default-location constructor rethrows it.
            e = new WebServiceException(ex);
        }
        SECURITYMANAGEMENTV10_WSDL_LOCATION = url;
        SECURITYMANAGEMENTV10_EXCEPTION = e;
    }

    public SecurityManagementV10_Service() {
        super(__getWsdlLocation(), SECURITYMANAGEMENTV10_QNAME);
    }

    public SecurityManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SECURITYMANAGEMENTV10_QNAME, features);
    }

    /**
     * Passing a URL skips the stored default entirely, so a parse failure of the fixed URL does
     * not matter here.
     */
    public SecurityManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SECURITYMANAGEMENTV10_QNAME);
    }

    public SecurityManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SECURITYMANAGEMENTV10_QNAME, features);
    }

    public SecurityManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SecurityManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns SecurityManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SecurityManagementV10 getSOAPOverHTTP() {
        // The port name has to exist in the WSDL. The endpoint address can be overridden on the
        // proxy's BindingProvider request context.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SecurityManagementV10 .class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SecurityManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SecurityManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SecurityManagementV10 .class, features);
    }

    /**
     * Evaluated inside the super call, so construction stops at once if the stored URL failed to
     * parse.
     */
    private static URL __getWsdlLocation() {
        if (SECURITYMANAGEMENTV10_EXCEPTION!= null) {
            throw SECURITYMANAGEMENTV10_EXCEPTION;
        }
        return SECURITYMANAGEMENTV10_WSDL_LOCATION;
    }

}
