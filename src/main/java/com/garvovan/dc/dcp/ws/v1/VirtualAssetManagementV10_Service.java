/*
 * Builds the JAX-WS Service object that hands out VirtualAssetManagementV10 proxies. The default
 * WSDL URL is parsed once in the static initializer. The constructors without a URL read it
 * through __getWsdlLocation and may throw there, while the URL-taking ones bypass it.
 * getSOAPOverHTTP asks the base Service for the SOAPOverHTTP port typed as the interface.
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
 * The wsdlLocation in this annotation and the URL in the static block are the same string; change
 * both together.
 */
@WebServiceClient(name = "VirtualAssetManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/VirtualAssetManagement.wsdl")
public class VirtualAssetManagementV10_Service
    extends Service
{

    private final static URL VIRTUALASSETMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Set only when parsing the default URL failed; it is kept rather than thrown so that loading
     * the class never fails and the error appears on first use.
     */
    private final static WebServiceException VIRTUALASSETMANAGEMENTV10_EXCEPTION;
    private final static QName VIRTUALASSETMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "VirtualAssetManagement_v1_0");

    static {
        // Temporaries are needed because each static final field may be assigned exactly once,
        // after the try/catch has decided between the URL and the exception.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/VirtualAssetManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        VIRTUALASSETMANAGEMENTV10_WSDL_LOCATION = url;
        VIRTUALASSETMANAGEMENTV10_EXCEPTION = e;
    }

    public VirtualAssetManagementV10_Service() {
        // Throws the stored WebServiceException before the Service is created if the default URL
        // could not be parsed.
        super(__getWsdlLocation(), VIRTUALASSETMANAGEMENTV10_QNAME);
    }

    public VirtualAssetManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), VIRTUALASSETMANAGEMENTV10_QNAME, features);
    }

    /**
     * Uses the caller's WSDL URL with the default service name, so the stored exception plays no
     * part.
     */
    public VirtualAssetManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, VIRTUALASSETMANAGEMENTV10_QNAME);
    }

    public VirtualAssetManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, VIRTUALASSETMANAGEMENTV10_QNAME, features);
    }

    public VirtualAssetManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Both the location and the service QName come from the caller, so any service in that WSDL
     * can be chosen.
     */
    public VirtualAssetManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns VirtualAssetManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public VirtualAssetManagementV10 getSOAPOverHTTP() {
        // Each call makes a new QName and a new proxy from the base Service.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), VirtualAssetManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns VirtualAssetManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public VirtualAssetManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), VirtualAssetManagementV10 .class, features);
    }

    /**
     * Either throws the stored exception, the same instance each time, or returns the URL parsed
     * at class load; exactly one of the two fields is non-null.
     */
    private static URL __getWsdlLocation() {
        if (VIRTUALASSETMANAGEMENTV10_EXCEPTION!= null) {
            throw VIRTUALASSETMANAGEMENTV10_EXCEPTION;
        }
        return VIRTUALASSETMANAGEMENTV10_WSDL_LOCATION;
    }

}
