/*
 * Builds JAX-WS client proxies for TKRV10 from a WSDL document. The built-in WSDL location is
 * parsed into a URL once, when the class loads. A parse error is kept and rethrown only when a
 * constructor without a URL argument needs that location. The caller picks a constructor and then
 * calls getSOAPOverHTTP to get a TKRV10 proxy.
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

@WebServiceClient(name = "TKR_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/TKR.wsdl")
public class TKRV10_Service
    extends Service
{

    private final static URL TKRV10_WSDL_LOCATION;
    /**
     * Holds the wrapped MalformedURLException from the static block, or null when the URL parsed.
     * Keeping the error here lets class initialization succeed even if the location is bad.
     */
    private final static WebServiceException TKRV10_EXCEPTION;
    private final static QName TKRV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "TKR_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The no-URL constructors make Service read the WSDL at this path, so the file has to
            // be readable on the running machine. If it isn't, pass a URL to one of the other
            // constructors.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/TKR.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        TKRV10_WSDL_LOCATION = url;
        TKRV10_EXCEPTION = e;
    }

    public TKRV10_Service() {
        super(__getWsdlLocation(), TKRV10_QNAME);
    }

    public TKRV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), TKRV10_QNAME, features);
    }

    /**
     * Uses the caller's WSDL in place of the built-in one, so the stored exception is never
     * checked on this path.
     */
    public TKRV10_Service(URL wsdlLocation) {
        super(wsdlLocation, TKRV10_QNAME);
    }

    public TKRV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, TKRV10_QNAME, features);
    }

    /**
     * The serviceName given here replaces TKR_v1_0 and has to name a service declared in the
     * supplied WSDL.
     */
    public TKRV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public TKRV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "SOAPOverHTTP")
    public TKRV10 getSOAPOverHTTP() {
        // Returns a dynamic proxy. Its calls go to the address the WSDL declares for the
        // SOAPOverHTTP port, unless that address is changed through the proxy's BindingProvider
        // request context.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), TKRV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns TKRV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public TKRV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), TKRV10 .class, features);
    }

    /**
     * Rethrows the stored exception, so every no-URL construction fails the same way while the
     * built-in URL is unusable.
     */
    private static URL __getWsdlLocation() {
        if (TKRV10_EXCEPTION!= null) {
            throw TKRV10_EXCEPTION;
        }
        return TKRV10_WSDL_LOCATION;
    }

}
