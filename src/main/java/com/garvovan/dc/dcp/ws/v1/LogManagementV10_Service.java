/*
 * Builds the JAX-WS service object for the log management port and hands out client proxies for
 * it. A static block turns the fixed WSDL location into a URL once and keeps any parse failure
 * instead of throwing it. The no-argument and features-only constructors go through
 * __getWsdlLocation, which rethrows that failure, while the other constructors take a URL from the
 * caller and never touch it. getSOAPOverHTTP asks the base Service for a proxy implementing
 * LogManagementV10 at the SOAPOverHTTP port.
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

@WebServiceClient(name = "LogManagement_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/LogManagement.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class LogManagementV10_Service extends Service {

    /**
     * Port name passed to getPort by both getSOAPOverHTTP variants; it has to match a port of the
     * service declared in the WSDL.
     */
    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
    	URL url = null;
    	WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/LogManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The failure is kept rather than thrown so that class loading itself never fails;
            // after this block exactly one of WSDL_LOCATION and EXCEPTION is non-null.
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        EXCEPTION = e;
    }

    public LogManagementV10_Service() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public LogManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public LogManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public LogManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public LogManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LogManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns LogManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public LogManagementV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, LogManagementV10.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on
     *            the proxy.  Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return
     *     returns LogManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public LogManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, LogManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (EXCEPTION != null) {
            throw EXCEPTION;
        }
        return WSDL_LOCATION;
    }

    private final static URL WSDL_LOCATION;
    private final static WebServiceException EXCEPTION;
    /**
     * Initialised after the static block in textual order, which works because only constructors
     * read it, and they run only after class initialisation has finished.
     */
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "LogManagement_v1_0");
}
