/*
 * Builds JAX-WS client proxies for the asset-check service. The WSDL location comes from a fixed
 * file URL parsed once at class load. Any parse failure is kept rather than thrown, and surfaces
 * only when a constructor that relies on that default runs. Constructors taking their own URL skip
 * the default, and getSOAPOverHTTP returns an AssetCheckV10 proxy bound to the SOAPOverHTTP port.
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

@WebServiceClient(name = "AssetCheck_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AssetCheck.wsdl")
public class AssetCheckV10_Service
    extends Service
{

    private final static URL ASSETCHECKV10_WSDL_LOCATION;
    /**
     * Holds the MalformedURLException wrapped for later, or null when parsing succeeded; exactly
     * one of this field and the location field is non-null.
     */
    private final static WebServiceException ASSETCHECKV10_EXCEPTION;
    private final static QName ASSETCHECKV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "AssetCheck_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AssetCheck.wsdl");
        } catch (MalformedURLException ex) {
            // Catching here keeps class initialization from failing, so callers that supply their
            // own WSDL URL can still use the class.
            e = new WebServiceException(ex);
        }
        ASSETCHECKV10_WSDL_LOCATION = url;
        ASSETCHECKV10_EXCEPTION = e;
    }

    /**
     * Uses the default location, so it throws the stored WebServiceException if the fixed URL
     * could not be parsed.
     */
    public AssetCheckV10_Service() {
        super(__getWsdlLocation(), ASSETCHECKV10_QNAME);
    }

    public AssetCheckV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), ASSETCHECKV10_QNAME, features);
    }

    public AssetCheckV10_Service(URL wsdlLocation) {
        super(wsdlLocation, ASSETCHECKV10_QNAME);
    }

    public AssetCheckV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ASSETCHECKV10_QNAME, features);
    }

    public AssetCheckV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AssetCheckV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AssetCheckV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AssetCheckV10 getSOAPOverHTTP() {
        // Looks up the SOAPOverHTTP port in the service named at construction and returns a proxy
        // implementing AssetCheckV10, through which each interface call is sent as a SOAP request.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AssetCheckV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AssetCheckV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AssetCheckV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AssetCheckV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (ASSETCHECKV10_EXCEPTION!= null) {
            throw ASSETCHECKV10_EXCEPTION;
        }
        return ASSETCHECKV10_WSDL_LOCATION;
    }

}
