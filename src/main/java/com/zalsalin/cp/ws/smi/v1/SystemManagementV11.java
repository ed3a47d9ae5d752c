/*
 * Client-side JAX-WS service handle bound to the SystemManagement_v1_1 service QName, which hands
 * out proxies typed as SystemManagementServiceV11. A static initializer parses the built-in WSDL
 * URL once per class load and stores either the URL or the wrapped parse error in shared static
 * fields. Constructors that take a URL bypass those fields. The ones that don't go through
 * __getWsdlLocation, which rethrows any stored error. The port getters request the port named
 * SystemManagementService_v1_0 from the base Service, with or without WebServiceFeatures.
 */
package com.zalsalin.cp.ws.smi.v1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 *     Dolby System Management Service
 *     
 *     The Dolby System Management Service allows existing configurations, 
 *     presets, control keys, etc., to be managed.
 * 
 */
@WebServiceClient(name = "SystemManagement_v1_1", 
                  wsdlLocation = "http://10.99.63.17:9090/cp/ws/smi/v1/services/SystemManagement?wsdl",
                  targetNamespace = "http://www.zalsalin.com/cp/ws/smi/v1") 
public class SystemManagementV11 extends Service {

    /**
     * Null when the built-in URL failed to parse; read only through __getWsdlLocation.
     */
    private final static URL SYSTEMMANAGEMENTV11_WSDL_LOCATION;
    /**
     * Set only on a parse failure, deferring the error from class loading to the first no-URL
     * constructor call.
     */
    private final static WebServiceException SYSTEMMANAGEMENTV11_EXCEPTION;

    private final static QName SYSTEMMANAGEMENTV11_QNAME = new QName("http://www.zalsalin.com/cp/ws/smi/v1", "SystemManagement_v1_1");
    static {
        // Catching MalformedURLException keeps class initialization from failing, so explicit-URL
        // constructors remain usable either way.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://10.99.63.17:9090/cp/ws/smi/v1/services/SystemManagement?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        SYSTEMMANAGEMENTV11_WSDL_LOCATION = url;
        SYSTEMMANAGEMENTV11_EXCEPTION = e;
    }

    /**
     * Uses the caller's WSDL with this class's v1_1 service QName.
     */
    public SystemManagementV11(URL wsdlLocation) {
        super(wsdlLocation, SYSTEMMANAGEMENTV11_QNAME);
    }

    public SystemManagementV11(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Throws the stored WebServiceException before reaching the base constructor if the built-in
     * URL was malformed.
     */
    public SystemManagementV11() {
        super(__getWsdlLocation(), SYSTEMMANAGEMENTV11_QNAME);
    }
    
    public SystemManagementV11(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SYSTEMMANAGEMENTV11_QNAME, features);
    }

    public SystemManagementV11(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SYSTEMMANAGEMENTV11_QNAME, features);
    }

    public SystemManagementV11(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns SystemManagementServiceV11
     */
    @WebEndpoint(name = "SystemManagementService_v1_0")
    public SystemManagementServiceV11 getSystemManagementServiceV10() {
        // Requests the v1_0 port name but types the proxy as SystemManagementServiceV11; a new
        // QName is built on each call.
        return super.getPort(new QName("http://www.zalsalin.com/cp/ws/smi/v1", "SystemManagementService_v1_0"), SystemManagementServiceV11.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SystemManagementServiceV11
     */
    @WebEndpoint(name = "SystemManagementService_v1_0")
    public SystemManagementServiceV11 getSystemManagementServiceV10(WebServiceFeature... features) {
        // Same lookup, forwarding the features to the base getPort.
        return super.getPort(new QName("http://www.zalsalin.com/cp/ws/smi/v1", "SystemManagementService_v1_0"), SystemManagementServiceV11.class, features);
    }

    // Throws the stored exception if the default WSDL URL could not be built.
    private static URL __getWsdlLocation() {
        if (SYSTEMMANAGEMENTV11_EXCEPTION != null) {
            throw SYSTEMMANAGEMENTV11_EXCEPTION;
        }
        // Only reached after a successful parse, so the URL is non-null here.
        return SYSTEMMANAGEMENTV11_WSDL_LOCATION;
    }

}
