/*
 * Creates the JAX-WS service object for KDM management and obtains KDMManagementV10 proxies from
 * it. A static block parses a fixed WSDL path into a URL and keeps either that URL or the wrapped
 * parse failure. The constructors without a location read it through __getWsdlLocation. The other
 * constructors use the caller's location and optionally a service name. getSOAPOverHTTP binds a
 * proxy to the SOAPOverHTTP port, with or without extra features.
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

@WebServiceClient(name = "KDMManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/KDMManagement.wsdl")
public class KDMManagementV10_Service
    extends Service
{

    /**
     * Null when the static block failed to parse the path; in that case the no-location
     * constructors never reach it, because __getWsdlLocation throws first.
     */
    private final static URL KDMMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException KDMMANAGEMENTV10_EXCEPTION;
    private final static QName KDMMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "KDMManagement_v1_0");

    static {
        // Locals let each static final field be assigned exactly once after the try, whichever
        // branch ran.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/KDMManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        KDMMANAGEMENTV10_WSDL_LOCATION = url;
        KDMMANAGEMENTV10_EXCEPTION = e;
    }

    public KDMManagementV10_Service() {
        super(__getWsdlLocation(), KDMMANAGEMENTV10_QNAME);
    }

    public KDMManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), KDMMANAGEMENTV10_QNAME, features);
    }

    public KDMManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, KDMMANAGEMENTV10_QNAME);
    }

    public KDMManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, KDMMANAGEMENTV10_QNAME, features);
    }

    public KDMManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public KDMManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns KDMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public KDMManagementV10 getSOAPOverHTTP() {
        // The returned proxy implements KDMManagementV10, and each of its method calls becomes one
        // SOAP exchange over this port.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), KDMManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns KDMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public KDMManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), KDMManagementV10 .class, features);
    }

    private static URL __getWsdlLocation() {
        // The stored failure is checked first, so a broken built-in location fails with a
        // WebServiceException instead of passing null to the Service constructor.
        if (KDMMANAGEMENTV10_EXCEPTION!= null) {
            throw KDMMANAGEMENTV10_EXCEPTION;
        }
        return KDMMANAGEMENTV10_WSDL_LOCATION;
    }

}
