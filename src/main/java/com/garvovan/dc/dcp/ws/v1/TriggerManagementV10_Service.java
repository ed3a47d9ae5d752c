/*
 * Builds JAX-WS client proxies for TriggerManagementV10 from a WSDL document. The built-in
 * location is parsed into a URL once, at class load. Any parse error is wrapped and kept rather
 * than thrown. Constructors without a URL go through __getWsdlLocation, which rethrows that error.
 * Constructors given a URL use it directly. getSOAPOverHTTP then returns a proxy for the
 * SOAPOverHTTP port.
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

@WebServiceClient(name = "TriggerManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/TriggerManagement.wsdl")
public class TriggerManagementV10_Service
    extends Service
{

    private final static URL TRIGGERMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Null when the built-in URL parsed; otherwise it wraps the MalformedURLException, and
     * __getWsdlLocation throws it.
     */
    private final static WebServiceException TRIGGERMANAGEMENTV10_EXCEPTION;
    /**
     * Service name used by the four constructors that take no QName. It has to match a service
     * declared in whichever WSDL is loaded.
     */
    private final static QName TRIGGERMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "TriggerManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Service reads this WSDL during a no-URL construction, so the file has to be readable
            // at this path on the running machine; otherwise supply a URL.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/TriggerManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Stored instead of thrown so that class initialization always completes, and the
            // constructors that take their own URL stay usable.
            e = new WebServiceException(ex);
        }
        // Both fields are assigned exactly once here, and exactly one of them is non-null after
        // the block runs.
        TRIGGERMANAGEMENTV10_WSDL_LOCATION = url;
        TRIGGERMANAGEMENTV10_EXCEPTION = e;
    }

    public TriggerManagementV10_Service() {
        super(__getWsdlLocation(), TRIGGERMANAGEMENTV10_QNAME);
    }

    public TriggerManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), TRIGGERMANAGEMENTV10_QNAME, features);
    }

    /**
     * The caller's WSDL replaces the built-in location, and the stored exception is not consulted
     * on this path.
     */
    public TriggerManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, TRIGGERMANAGEMENTV10_QNAME);
    }

    public TriggerManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, TRIGGERMANAGEMENTV10_QNAME, features);
    }

    /**
     * Lets the caller name a different service, which has to be declared in the given WSDL.
     */
    public TriggerManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TriggerManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "SOAPOverHTTP")
    public TriggerManagementV10 getSOAPOverHTTP() {
        // Returns a dynamic proxy whose calls go to the SOAPOverHTTP port address from the WSDL,
        // unless it is changed through the BindingProvider request context.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), TriggerManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TriggerManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public TriggerManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), TriggerManagementV10 .class, features);
    }

    /**
     * Rethrows the stored exception, so each no-URL construction fails the same way while the
     * built-in URL is unusable.
     */
    private static URL __getWsdlLocation() {
        if (TRIGGERMANAGEMENTV10_EXCEPTION!= null) {
            throw TRIGGERMANAGEMENTV10_EXCEPTION;
        }
        return TRIGGERMANAGEMENTV10_WSDL_LOCATION;
    }

}
