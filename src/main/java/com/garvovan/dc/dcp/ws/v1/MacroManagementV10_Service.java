/*
 * Builds the JAX-WS service object for the macro management port and creates client proxies
 * implementing MacroManagementV10. A static block parses the WSDL location into a URL once and
 * records a parse failure instead of throwing it. Constructors without a URL argument fetch the
 * location through __getWsdlLocation, which throws that recorded failure, and constructors given a
 * URL skip the check. Each getSOAPOverHTTP variant asks the base Service for the SOAPOverHTTP
 * port, and the second also applies the given features.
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

@WebServiceClient(name = "MacroManagement_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/MacroManagement.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class MacroManagementV10_Service extends Service {

    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
    	URL url = null;
    	WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/MacroManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        EXCEPTION = e;
    }

    public MacroManagementV10_Service() {
        // Throws the stored WebServiceException here if the built-in location did not parse, so
        // the failure surfaces when the object is constructed.
        super(__getWsdlLocation(), SERVICE);
    }
    
    public MacroManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    /**
     * A URL from the caller replaces the built-in location, so that location and any stored error
     * are ignored.
     */
    public MacroManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public MacroManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public MacroManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MacroManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns MacroManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public MacroManagementV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, MacroManagementV10.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on
     *            the proxy.  Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return
     *     returns MacroManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public MacroManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, MacroManagementV10.class, features);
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
     * Service name passed to the base constructor when no QName is given; it has to match the
     * service element in the WSDL.
     */
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "MacroManagement_v1_0");
}
