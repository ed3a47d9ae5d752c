/*
 * Builds the JAX-WS Service object that hands out WebUIV10 proxies. The default WSDL location is
 * parsed once at class load and, on success, shared by the no-URL constructors. The other
 * constructors take the caller's location and service name. getSOAPOverHTTP returns a proxy bound
 * to the SOAPOverHTTP port.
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

@WebServiceClient(name = "WebUI_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/WebUI.wsdl")
public class WebUIV10_Service
    extends Service
{

    private final static URL WEBUIV10_WSDL_LOCATION;
    /**
     * Non-null only if the default URL could not be parsed; exactly one of this and the location
     * field is non-null.
     */
    private final static WebServiceException WEBUIV10_EXCEPTION;
    private final static QName WEBUIV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "WebUI_v1_0");

    static {
        // The locals let the try/catch settle both static finals, each of which may be assigned
        // only once.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/WebUI.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WEBUIV10_WSDL_LOCATION = url;
        WEBUIV10_EXCEPTION = e;
    }

    /**
     * Goes through __getWsdlLocation, so it throws the stored exception if the default URL was
     * malformed.
     */
    public WebUIV10_Service() {
        super(__getWsdlLocation(), WEBUIV10_QNAME);
    }

    public WebUIV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), WEBUIV10_QNAME, features);
    }

    /**
     * Taking an explicit URL avoids the default location and its stored exception.
     */
    public WebUIV10_Service(URL wsdlLocation) {
        super(wsdlLocation, WEBUIV10_QNAME);
    }

    public WebUIV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, WEBUIV10_QNAME, features);
    }

    public WebUIV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WebUIV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns WebUIV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public WebUIV10 getSOAPOverHTTP() {
        // Each call returns a new dynamic proxy for the SOAPOverHTTP port.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), WebUIV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns WebUIV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public WebUIV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), WebUIV10 .class, features);
    }

    /**
     * Rethrows the same exception instance on every call when the URL was malformed.
     */
    private static URL __getWsdlLocation() {
        if (WEBUIV10_EXCEPTION!= null) {
            throw WEBUIV10_EXCEPTION;
        }
        return WEBUIV10_WSDL_LOCATION;
    }

}
