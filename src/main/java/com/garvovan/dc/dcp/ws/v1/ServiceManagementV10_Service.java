/*
 * Builds JAX-WS client service objects for the ServiceManagement_v1_0 SOAP service and returns
 * ServiceManagementV10 proxies for its SOAPOverHTTP port. A static initializer parses the fixed
 * WSDL location once and stores either the URL or a wrapped error. Constructors that get no URL
 * fetch the stored value through __getWsdlLocation, which throws the stored error if there is one.
 * The remaining constructors pass a caller URL, and optionally a different service QName, straight
 * to the base Service.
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

@WebServiceClient(name = "ServiceManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ServiceManagement.wsdl")
public class ServiceManagementV10_Service
    extends Service
{

    private final static URL SERVICEMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Set only when the fixed location is malformed; it is rethrown each time a constructor
     * without a URL runs.
     */
    private final static WebServiceException SERVICEMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name used by the constructors that do not take a QName.
     */
    private final static QName SERVICEMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "ServiceManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ServiceManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The parse error is wrapped in the unchecked WebServiceException so it can be
            // rethrown later from __getWsdlLocation without a throws clause.
            e = new WebServiceException(ex);
        }
        SERVICEMANAGEMENTV10_WSDL_LOCATION = url;
        SERVICEMANAGEMENTV10_EXCEPTION = e;
    }

    public ServiceManagementV10_Service() {
        super(__getWsdlLocation(), SERVICEMANAGEMENTV10_QNAME);
    }

    public ServiceManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SERVICEMANAGEMENTV10_QNAME, features);
    }

    public ServiceManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICEMANAGEMENTV10_QNAME);
    }

    public ServiceManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICEMANAGEMENTV10_QNAME, features);
    }

    /**
     * With this form the caller must name a service that exists in the given WSDL; the built-in
     * QName is not used.
     */
    public ServiceManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ServiceManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ServiceManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ServiceManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ServiceManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ServiceManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ServiceManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features apply only to this proxy; supported features that are left out keep their
        // defaults.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ServiceManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call, so repeated construction
        // keeps failing in the same way.
        if (SERVICEMANAGEMENTV10_EXCEPTION!= null) {
            throw SERVICEMANAGEMENTV10_EXCEPTION;
        }
        return SERVICEMANAGEMENTV10_WSDL_LOCATION;
    }

}
