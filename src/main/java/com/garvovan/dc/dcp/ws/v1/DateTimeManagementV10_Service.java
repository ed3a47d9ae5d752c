/*
 * Creates JAX-WS proxies for DateTimeManagementV10, following the same pattern as the other
 * service classes in this package. A static initializer resolves the built-in WSDL URL once and
 * keeps any failure for later. Constructors without a URL go through __getWsdlLocation, which
 * rethrows that failure, while the rest use what the caller passes. getSOAPOverHTTP returns a
 * proxy for the SOAPOverHTTP port, optionally configured with features.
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

@WebServiceClient(name = "DateTimeManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DateTimeManagement.wsdl")
public class DateTimeManagementV10_Service
    extends Service
{

    /**
     * Holds the parsed built-in location; it stays null when the parse failed.
     */
    private final static URL DATETIMEMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Non-null exactly when the URL above is null; it is thrown on each no-URL construction.
     */
    private final static WebServiceException DATETIMEMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name, which must be present in whichever WSDL the constructor uses.
     */
    private final static QName DATETIMEMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "DateTimeManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        // Catching here keeps class loading from failing. Otherwise even constructors given an
        // explicit URL would become unreachable because of a bad built-in one.
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/DateTimeManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        DATETIMEMANAGEMENTV10_WSDL_LOCATION = url;
        DATETIMEMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Depends on the built-in location, so a stored failure surfaces from this constructor as a
     * WebServiceException.
     */
    public DateTimeManagementV10_Service() {
        super(__getWsdlLocation(), DATETIMEMANAGEMENTV10_QNAME);
    }

    public DateTimeManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), DATETIMEMANAGEMENTV10_QNAME, features);
    }

    /**
     * The caller's URL replaces the built-in one, and no stored failure is checked.
     */
    public DateTimeManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, DATETIMEMANAGEMENTV10_QNAME);
    }

    public DateTimeManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, DATETIMEMANAGEMENTV10_QNAME, features);
    }

    /**
     * Both the WSDL and the service name come from the caller, so nothing static is used.
     */
    public DateTimeManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public DateTimeManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns DateTimeManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DateTimeManagementV10 getSOAPOverHTTP() {
        // Asks the base Service for a proxy implementing DateTimeManagementV10 on the SOAPOverHTTP
        // port; the proxy carries the default feature settings.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DateTimeManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns DateTimeManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public DateTimeManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), DateTimeManagementV10 .class, features);
    }

    /**
     * Runs inside the super(...) arguments, which is the only point where a check can precede the
     * base constructor.
     */
    private static URL __getWsdlLocation() {
        if (DATETIMEMANAGEMENTV10_EXCEPTION!= null) {
            throw DATETIMEMANAGEMENTV10_EXCEPTION;
        }
        return DATETIMEMANAGEMENTV10_WSDL_LOCATION;
    }

}
