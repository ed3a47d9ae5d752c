/*
 * Creates JAX-WS client proxies for the network management operations. A static block parses the
 * built-in WSDL URL once, at class load, and keeps either the URL or the parse error. The
 * constructors that take no URL read it through __getWsdlLocation, which rethrows that error. The
 * other constructors use a caller-supplied WSDL location and never touch the built-in one.
 * getSOAPOverHTTP then asks the Service base class for a port on the SOAPOverHTTP endpoint, typed
 * as NetworkManagementV10.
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

@WebServiceClient(name = "NetworkManagement_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/NetworkManagement.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class NetworkManagementV10_Service extends Service {

    /**
     * Both fields are assigned together by the static block, and exactly one of them is non-null
     * once the class has loaded.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * The Service base class looks this name up in the WSDL, so it must match the service element
     * there, and every constructor without a QName argument uses it.
     */
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "NetworkManagement_v1_0");
    /**
     * The port QName is passed to getPort, so both getSOAPOverHTTP overloads select this same
     * endpoint.
     */
    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
        // The parse error is stored rather than thrown, so loading the class never fails, and the
        // error only surfaces when a constructor that needs the default location runs.
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/NetworkManagement.wsdl");
        } catch (MalformedURLException e) {
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    public NetworkManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public NetworkManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * This constructor throws the stored WebServiceException if the built-in URL did not parse,
     * and passing an explicit URL avoids that path.
     */
    public NetworkManagementV10_Service() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public NetworkManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     * This constructor keeps the default service name but replaces the WSDL location, which suits
     * a WSDL served from another place.
     */
    public NetworkManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public NetworkManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns NetworkManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public NetworkManagementV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, NetworkManagementV10.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NetworkManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public NetworkManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, NetworkManagementV10.class, features);
    }

    // Throws the error recorded when the built-in WSDL URL could not be parsed.
    private static URL __getWsdlLocation() {
        // The check runs first so that a null location is never handed to the Service constructor
        // in place of the real error.
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
