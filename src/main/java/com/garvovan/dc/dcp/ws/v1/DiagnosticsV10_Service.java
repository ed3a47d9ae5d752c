/*
 * Builds client proxies for DiagnosticsV10. The fixed WSDL location is parsed once, in static
 * initialisation. A parse failure is stored rather than thrown, so loading the class always
 * succeeds, and the failure only surfaces when a constructor that relies on the default location
 * runs. Constructors that take a URL bypass both stored fields.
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

@WebServiceClient(name = "Diagnostics_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Diagnostics.wsdl")
public class DiagnosticsV10_Service
    extends Service
{

    private final static URL DIAGNOSTICSV10_WSDL_LOCATION;
    private final static WebServiceException DIAGNOSTICSV10_EXCEPTION;
    private final static QName DIAGNOSTICSV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Diagnostics_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Diagnostics.wsdl");
        } catch (MalformedURLException ex) {
            // Throwing here would abort class initialisation. Keeping the wrapped exception defers
            // the error to __getWsdlLocation, which leaves the URL-taking constructors usable.
            e = new WebServiceException(ex);
        }
        DIAGNOSTICSV10_WSDL_LOCATION = url;
        DIAGNOSTICSV10_EXCEPTION = e;
    }

    public DiagnosticsV10_Service() {
        super(__getWsdlLocation(), DIAGNOSTICSV10_QNAME);
    }

    public DiagnosticsV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DIAGNOSTICSV10_QNAME, features);
    }

    /**
     * Lets a caller point at another copy of the WSDL; the stored exception is never checked on
     * this path.
     */
    public DiagnosticsV10_Service(URL wsdlLocation) {
        super(wsdlLocation, DIAGNOSTICSV10_QNAME);
    }

    public DiagnosticsV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DIAGNOSTICSV10_QNAME, features);
    }

    /**
     * The serviceName given here replaces DIAGNOSTICSV10_QNAME, so it has to name a service
     * declared in that WSDL.
     */
    public DiagnosticsV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DiagnosticsV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DiagnosticsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DiagnosticsV10 getSOAPOverHTTP() {
        // Each call creates a new proxy for the SOAPOverHTTP port in the v1 namespace.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DiagnosticsV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DiagnosticsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DiagnosticsV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DiagnosticsV10 .class, features);
    }

    /**
     * Rethrows the same stored instance on every call.
     */
    private static URL __getWsdlLocation() {
        if (DIAGNOSTICSV10_EXCEPTION!= null) {
            throw DIAGNOSTICSV10_EXCEPTION;
        }
        return DIAGNOSTICSV10_WSDL_LOCATION;
    }

}
