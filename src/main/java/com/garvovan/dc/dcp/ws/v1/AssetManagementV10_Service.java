/*
 * Creates JAX-WS client proxies for the asset-management service, returning AssetManagementV10
 * ports from getSOAPOverHTTP. A static initializer parses a fixed file URL as the default WSDL
 * location and stores either the URL or the wrapped parse error. The error is raised lazily, only
 * from constructors that fall back to that default. The class therefore still loads, and the
 * URL-taking constructors still work, when the default is unusable.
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

@WebServiceClient(name = "AssetManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AssetManagement.wsdl")
public class AssetManagementV10_Service
    extends Service
{

    private final static URL ASSETMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Non-null only when the default URL failed to parse; the location field is then null, and
     * __getWsdlLocation throws this same instance on every call.
     */
    private final static WebServiceException ASSETMANAGEMENTV10_EXCEPTION;
    private final static QName ASSETMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "AssetManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AssetManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ASSETMANAGEMENTV10_WSDL_LOCATION = url;
        ASSETMANAGEMENTV10_EXCEPTION = e;
    }

    public AssetManagementV10_Service() {
        super(__getWsdlLocation(), ASSETMANAGEMENTV10_QNAME);
    }

    public AssetManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), ASSETMANAGEMENTV10_QNAME, features);
    }

    public AssetManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, ASSETMANAGEMENTV10_QNAME);
    }

    public AssetManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ASSETMANAGEMENTV10_QNAME, features);
    }

    /**
     * Both the WSDL URL and the service QName come from the caller here, so neither static default
     * is used.
     */
    public AssetManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AssetManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AssetManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AssetManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AssetManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AssetManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AssetManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // Builds the SOAPOverHTTP port name in the v1 namespace and asks the runtime for a proxy
        // of that port, configured with the given features.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AssetManagementV10.class, features);
    }

    /**
     * Called from constructor argument lists before super runs, so it must be static and can read
     * only static state.
     */
    private static URL __getWsdlLocation() {
        if (ASSETMANAGEMENTV10_EXCEPTION!= null) {
            throw ASSETMANAGEMENTV10_EXCEPTION;
        }
        return ASSETMANAGEMENTV10_WSDL_LOCATION;
    }

}
