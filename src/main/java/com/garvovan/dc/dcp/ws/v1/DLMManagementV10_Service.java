/*
 * Supplies JAX-WS proxies for DLMManagementV10. The built-in WSDL location is parsed once in a
 * static initializer, and the no-URL constructors read it through __getWsdlLocation. The
 * constructors that take a URL bypass that value entirely. getSOAPOverHTTP asks the base Service
 * for the SOAPOverHTTP port and returns a proxy whose method calls go out as SOAP requests.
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

@WebServiceClient(name = "DLMManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DLMManagement.wsdl")
public class DLMManagementV10_Service
    extends Service
{

    /**
     * Null only when parsing the built-in location failed; in that case the next field holds the
     * cause.
     */
    private final static URL DLMMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException DLMMANAGEMENTV10_EXCEPTION;
    /**
     * Service name used by every constructor that does not take a QName of its own.
     */
    private final static QName DLMMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "DLMManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        // A parse failure is stored rather than thrown, because an exception escaping a static
        // initializer would leave the class unusable. The error is raised later, and only for
        // constructors that rely on the built-in location.
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DLMManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        DLMMANAGEMENTV10_WSDL_LOCATION = url;
        DLMMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Uses the built-in location, so a stored parse failure is rethrown here before the base
     * constructor runs.
     */
    public DLMManagementV10_Service() {
        super(__getWsdlLocation(), DLMMANAGEMENTV10_QNAME);
    }

    public DLMManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DLMMANAGEMENTV10_QNAME, features);
    }

    /**
     * Uses the caller's WSDL URL, so a failed built-in location has no effect on this constructor.
     */
    public DLMManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, DLMMANAGEMENTV10_QNAME);
    }

    public DLMManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DLMMANAGEMENTV10_QNAME, features);
    }

    /**
     * Lets the caller pick a different service from the supplied WSDL instead of
     * DLMManagement_v1_0.
     */
    public DLMManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DLMManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DLMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DLMManagementV10 getSOAPOverHTTP() {
        // Builds the port QName and asks the base Service for a proxy that implements
        // DLMManagementV10 and is bound to the SOAPOverHTTP port.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DLMManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DLMManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DLMManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DLMManagementV10 .class, features);
    }

    /**
     * The check has to live in a static helper because it must run inside the super(...) argument
     * list. That is the only place where code can run before the base constructor call.
     */
    private static URL __getWsdlLocation() {
        if (DLMMANAGEMENTV10_EXCEPTION!= null) {
            throw DLMMANAGEMENTV10_EXCEPTION;
        }
        return DLMMANAGEMENTV10_WSDL_LOCATION;
    }

}
