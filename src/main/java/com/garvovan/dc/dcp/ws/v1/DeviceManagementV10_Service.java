/*
 * Produces JAX-WS proxies for DeviceManagementV10. The built-in WSDL URL is parsed once at class
 * load, and any parse error is parked in a static field instead of escaping. Constructors that
 * take no URL fetch the location through __getWsdlLocation, so the parked error is thrown there.
 * getSOAPOverHTTP then requests the SOAPOverHTTP port from the base Service.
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

@WebServiceClient(name = "DeviceManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DeviceManagement.wsdl")
public class DeviceManagementV10_Service
    extends Service
{

    /**
     * Parsed once and shared by every instance built without an explicit URL.
     */
    private final static URL DEVICEMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Parked parse error, or null after a successful parse.
     */
    private final static WebServiceException DEVICEMANAGEMENTV10_EXCEPTION;
    /**
     * Service name used when the caller does not supply one.
     */
    private final static QName DEVICEMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "DeviceManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // A MalformedURLException is wrapped so it can later be rethrown as the unchecked type
            // that Service callers already handle.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DeviceManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        DEVICEMANAGEMENTV10_WSDL_LOCATION = url;
        DEVICEMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * A parked parse error is raised here, before the base Service is built.
     */
    public DeviceManagementV10_Service() {
        super(__getWsdlLocation(), DEVICEMANAGEMENTV10_QNAME);
    }

    public DeviceManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DEVICEMANAGEMENTV10_QNAME, features);
    }

    /**
     * Skips the built-in location entirely, so this constructor still works when that location
     * failed to parse.
     */
    public DeviceManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, DEVICEMANAGEMENTV10_QNAME);
    }

    public DeviceManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DEVICEMANAGEMENTV10_QNAME, features);
    }

    /**
     * Lets the caller address a service other than DeviceManagement_v1_0 in its own WSDL.
     */
    public DeviceManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DeviceManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DeviceManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DeviceManagementV10 getSOAPOverHTTP() {
        // Requests a proxy implementing DeviceManagementV10 for the SOAPOverHTTP port, using
        // default features.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DeviceManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DeviceManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DeviceManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DeviceManagementV10 .class, features);
    }

    /**
     * Turns the parked error into a throw at construction time. It must be static so it can run
     * inside the super(...) argument list.
     */
    private static URL __getWsdlLocation() {
        if (DEVICEMANAGEMENTV10_EXCEPTION!= null) {
            throw DEVICEMANAGEMENTV10_EXCEPTION;
        }
        return DEVICEMANAGEMENTV10_WSDL_LOCATION;
    }

}
