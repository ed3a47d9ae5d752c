/*
 * Client-side JAX-WS Service for SystemOverview_v1_0, handing out SystemOverviewV10 proxies for
 * the SOAPOverHTTP port. When the class loads, a static block parses the built-in WSDL file URL
 * and keeps either the URL or the wrapped parse error. Constructors without a URL argument fetch
 * that value through __getWsdlLocation, which rethrows the stored error instead of returning null.
 * Constructors with a URL argument skip the stored value altogether.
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

@WebServiceClient(name = "SystemOverview_v1_0",
        wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/" +
                "WSDL%20IMS3000%20version%203.5.14/SystemOverview.wsdl",
        targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
public class SystemOverviewV10_Service extends Service {

    /**
     * Null when parsing failed; the paired exception field then explains why.
     */
    private final static URL SYSTEMOVERVIEWV10_WSDL_LOCATION;

    /**
     * Set only on a parse failure, and rethrown lazily by __getWsdlLocation.
     */
    private final static WebServiceException SYSTEMOVERVIEWV10_EXCEPTION;
    /**
     * Default service QName, which must match the service element of whichever WSDL is loaded.
     */
    private final static QName SYSTEMOVERVIEWV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1",
            "SystemOverview_v1_0");

    static {
        // Both results go through locals so that each final static field is assigned exactly once,
        // after the try block.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/" +
                    "WSDL%20IMS3000%20version%203.5.14/SystemOverview.wsdl");
        } catch (MalformedURLException ex) {
            // Stored rather than thrown so that the class still loads and the explicit-URL
            // constructors keep working.
            e = new WebServiceException(ex);
        }
        SYSTEMOVERVIEWV10_WSDL_LOCATION = url;
        SYSTEMOVERVIEWV10_EXCEPTION = e;
    }

    /**
     * Fails with the stored WebServiceException when the built-in URL did not parse.
     */
    public SystemOverviewV10_Service() {
        super(__getWsdlLocation(), SYSTEMOVERVIEWV10_QNAME);
    }

    public SystemOverviewV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SYSTEMOVERVIEWV10_QNAME, features);
    }

    /**
     * The caller's WSDL replaces the built-in one, so a parse failure of that one cannot affect
     * this instance.
     */
    public SystemOverviewV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SYSTEMOVERVIEWV10_QNAME);
    }

    public SystemOverviewV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SYSTEMOVERVIEWV10_QNAME, features);
    }

    /**
     * Both the WSDL and the service name come from the caller.
     */
    public SystemOverviewV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SystemOverviewV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Called only by the two constructors that lack a URL parameter.
     */
    private static URL __getWsdlLocation() {
        if (SYSTEMOVERVIEWV10_EXCEPTION != null) {
            throw SYSTEMOVERVIEWV10_EXCEPTION;
        }
        return SYSTEMOVERVIEWV10_WSDL_LOCATION;
    }

    /**
     * @return returns SystemOverviewV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SystemOverviewV10 getSOAPOverHTTP() {
        // The local name SOAPOverHTTP must name a port in the loaded WSDL for the proxy to be
        // built.
        return super.getPort(
                new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"),
                SystemOverviewV10.class
        );
    }

    /**
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter
     *                 will have their default values.
     * @return returns SystemOverviewV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SystemOverviewV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The passed features affect only this proxy; any feature not passed keeps its default
        // value.
        return super.getPort(
                new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"),
                SystemOverviewV10.class,
                features
        );
    }

}
