/*
 * Builds the JAX-WS client for the SPL management service. A static block parses the fixed WSDL
 * URL at class load and keeps either the URL or a wrapped parse error. The default-location
 * constructors fetch the URL through __getWsdlLocation, which throws that error. getSOAPOverHTTP
 * gives an SPLManagementV10 proxy for the SOAPOverHTTP port.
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

@WebServiceClient(name = "SPLManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SPLManagement.wsdl")
public class SPLManagementV10_Service
    extends Service
{

    /**
     * Null when the URL string is malformed.
     */
    private final static URL SPLMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Null when parsing succeeded; exactly one of this field and the URL field is non-null.
     */
    private final static WebServiceException SPLMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name for the four constructors without a QName parameter.
     */
    private final static QName SPLMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SPLManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SPLManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapping the checked exception lets the class load; the error appears only when a
            // default-location constructor runs.
            e = new WebServiceException(ex);
        }
        SPLMANAGEMENTV10_WSDL_LOCATION = url;
        SPLMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in URL failed to parse.
     */
    public SPLManagementV10_Service() {
        super(__getWsdlLocation(), SPLMANAGEMENTV10_QNAME);
    }

    public SPLManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SPLMANAGEMENTV10_QNAME, features);
    }

    /**
     * An explicit URL skips the stored error entirely.
     */
    public SPLManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SPLMANAGEMENTV10_QNAME);
    }

    public SPLManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SPLMANAGEMENTV10_QNAME, features);
    }

    public SPLManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SPLManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SPLManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SPLManagementV10 getSOAPOverHTTP() {
        // The port QName must exist in the loaded WSDL, or getPort fails.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SPLManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SPLManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SPLManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SPLManagementV10.class, features);
    }

    /**
     * Static, as it runs inside the super constructor's argument list; it returns the same URL
     * object each time.
     */
    private static URL __getWsdlLocation() {
        if (SPLMANAGEMENTV10_EXCEPTION!= null) {
            throw SPLMANAGEMENTV10_EXCEPTION;
        }
        return SPLMANAGEMENTV10_WSDL_LOCATION;
    }

}
