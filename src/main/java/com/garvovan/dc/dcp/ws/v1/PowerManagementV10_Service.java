/*
 * Creates JAX-WS client proxies for the power management operations. A static block tries to parse
 * the built-in WSDL URL once and records either the URL or the resulting WebServiceException. The
 * constructors without a URL argument obtain it through __getWsdlLocation, which throws the
 * recorded error, while the other constructors rely on the caller's location. getSOAPOverHTTP
 * returns a PowerManagementV10 proxy bound to the SOAPOverHTTP port, with or without extra
 * WebServiceFeature settings.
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

@WebServiceClient(name = "PowerManagement_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/PowerManagement.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class PowerManagementV10_Service extends Service {

    /**
     * The static block sets these as a pair, so exactly one is non-null: the URL if parsing
     * worked, or the exception if it did not.
     */
    private final static URL WSDL_LOCATION;
    private final static WebServiceException WSDL_EXCEPTION;

    /**
     * The base class resolves this QName against the WSDL's service element, and every constructor
     * without an explicit serviceName relies on it.
     */
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "PowerManagement_v1_0");
    /**
     * Both getSOAPOverHTTP overloads pass this port name to getPort, so they select the same
     * endpoint.
     */
    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
        // The parse failure is captured instead of thrown, which keeps class initialisation from
        // failing and defers the error until a default-location constructor runs.
        URL url = null;
        WebServiceException exception = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/PowerManagement.wsdl");
        } catch (MalformedURLException e) {
            exception = new WebServiceException(e);
        }
        WSDL_LOCATION = url;
        WSDL_EXCEPTION = exception;
    }

    public PowerManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public PowerManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Construction throws the stored WebServiceException here if the built-in URL failed to parse,
     * and the URL-taking constructors avoid that.
     */
    public PowerManagementV10_Service() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public PowerManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public PowerManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    /**
     * Every argument comes from the caller, so neither the built-in location nor the default
     * service name is used.
     */
    public PowerManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns PowerManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public PowerManagementV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, PowerManagementV10.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns PowerManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public PowerManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, PowerManagementV10.class, features);
    }

    // Throws the error recorded when the built-in WSDL URL could not be parsed.
    private static URL __getWsdlLocation() {
        // The recorded error is rethrown before any null location can be returned to a Service
        // constructor.
        if (WSDL_EXCEPTION != null) {
            throw WSDL_EXCEPTION;
        }
        return WSDL_LOCATION;
    }

}
