/*
 * Gives clients a JAX-WS service object for input-feed management, from which
 * InputFeedManagementV10 proxies are obtained. The built-in WSDL location is parsed once in a
 * static block; a parse failure is stored, not thrown, so loading the class never fails. Only the
 * constructors that take no location depend on that stored result, fetching it through
 * __getWsdlLocation. Both getSOAPOverHTTP variants look up the same SOAPOverHTTP port, and one of
 * them also applies caller features.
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

@WebServiceClient(name = "InputFeedManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/InputFeedManagement.wsdl")
public class InputFeedManagementV10_Service
    extends Service
{

    private final static URL INPUTFEEDMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Set only when the static block could not build the URL; it is thrown later, from a
     * no-location constructor, not during class initialization.
     */
    private final static WebServiceException INPUTFEEDMANAGEMENTV10_EXCEPTION;
    private final static QName INPUTFEEDMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "InputFeedManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/InputFeedManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        INPUTFEEDMANAGEMENTV10_WSDL_LOCATION = url;
        INPUTFEEDMANAGEMENTV10_EXCEPTION = e;
    }

    public InputFeedManagementV10_Service() {
        // __getWsdlLocation runs before the superclass constructor, so a bad built-in URL surfaces
        // here as the stored WebServiceException.
        super(__getWsdlLocation(), INPUTFEEDMANAGEMENTV10_QNAME);
    }

    public InputFeedManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), INPUTFEEDMANAGEMENTV10_QNAME, features);
    }

    public InputFeedManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, INPUTFEEDMANAGEMENTV10_QNAME);
    }

    public InputFeedManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, INPUTFEEDMANAGEMENTV10_QNAME, features);
    }

    /**
     * Both location and service name come from the caller, yet getSOAPOverHTTP still looks up the
     * SOAPOverHTTP port under whatever service this names.
     */
    public InputFeedManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public InputFeedManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns InputFeedManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public InputFeedManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), InputFeedManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns InputFeedManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public InputFeedManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // Features passed here configure only the returned proxy, not this service object or other
        // proxies taken from it.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), InputFeedManagementV10 .class, features);
    }

    private static URL __getWsdlLocation() {
        if (INPUTFEEDMANAGEMENTV10_EXCEPTION!= null) {
            throw INPUTFEEDMANAGEMENTV10_EXCEPTION;
        }
        return INPUTFEEDMANAGEMENTV10_WSDL_LOCATION;
    }

}
