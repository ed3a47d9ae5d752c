/*
 * Creates JAX-WS client proxies for the notification event operations. The built-in WSDL URL is
 * parsed once in a static block, which stores either the URL or the resulting WebServiceException.
 * The constructors that have no URL argument fetch it through __getWsdlLocation and fail there if
 * parsing failed, while the others use whatever location the caller supplies. getSOAPOverHTTP then
 * returns a NotificationEventsV10 proxy for the SOAPOverHTTP port, optionally configured with
 * WebServiceFeature values.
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

@WebServiceClient(name = "NotificationEvents_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/NotificationEvents.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class NotificationEventsV10_Service extends Service {

    /**
     * After class load only one of these two fields is non-null, because the static block sets the
     * URL on success and the exception on failure.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * This name must match the service element in the WSDL, because the base class looks it up
     * there. The constructors without a serviceName argument use it.
     */
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "NotificationEvents_v1_0");
    /**
     * The port QName is used by both getSOAPOverHTTP overloads, so they always return proxies for
     * the same endpoint.
     */
    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
        // The MalformedURLException is wrapped and kept instead of thrown, so loading the class
        // cannot fail, and the error is deferred until the default location is actually needed.
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/NotificationEvents.wsdl");
        } catch (MalformedURLException e) {
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    public NotificationEventsV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public NotificationEventsV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * This constructor fails immediately with the stored exception when the built-in URL is
     * unusable, while the URL-taking constructors are unaffected.
     */
    public NotificationEventsV10_Service() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public NotificationEventsV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     * This constructor pairs a caller-supplied WSDL with the default service name, so the supplied
     * WSDL must define NotificationEvents_v1_0 in the v1 namespace.
     */
    public NotificationEventsV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public NotificationEventsV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns NotificationEventsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public NotificationEventsV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, NotificationEventsV10.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NotificationEventsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public NotificationEventsV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, NotificationEventsV10.class, features);
    }

    // Throws the error recorded when the built-in WSDL URL could not be parsed.
    private static URL __getWsdlLocation() {
        // This guard keeps a null WSDL_LOCATION from reaching the Service constructor, which would
        // otherwise hide the real parse error.
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
