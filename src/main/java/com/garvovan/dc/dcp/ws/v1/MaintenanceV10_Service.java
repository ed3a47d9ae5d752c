/*
 * Builds the JAX-WS service object for the maintenance port and creates client proxies
 * implementing MaintenanceV10. A static block parses the WSDL location once and stores either the
 * URL or the wrapped parse failure. Constructors without a URL argument obtain the location
 * through __getWsdlLocation, which throws that stored failure, while constructors given a URL or a
 * service QName pass them straight to the base Service. The getSOAPOverHTTP variants return a
 * proxy for the SOAPOverHTTP port, and the second also applies the given features.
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

@WebServiceClient(name = "Maintenance_v1_0", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Maintenance.wsdl",
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1") 
public class MaintenanceV10_Service extends Service {

    /**
     * Port name used by both getSOAPOverHTTP variants; it has to match a port declared in the
     * WSDL.
     */
    private final static QName SOAPOverHTTP = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP");
    static {
    	// Locals are used because a static final cannot be assigned in both the try and the catch;
    	// instead each final is assigned once after the try.
    	URL url = null;
    	WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Maintenance.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        WSDL_LOCATION = url;
        EXCEPTION = e;
    }

    public MaintenanceV10_Service() {
        super(__getWsdlLocation(), SERVICE);
    }
    
    public MaintenanceV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), SERVICE, features);
    }

    public MaintenanceV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public MaintenanceV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public MaintenanceV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public MaintenanceV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns MaintenanceV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public MaintenanceV10 getSOAPOverHTTP() {
        return super.getPort(SOAPOverHTTP, MaintenanceV10.class);
    }

    /**
     *
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on
     *            the proxy.  Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return
     *     returns MaintenanceV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public MaintenanceV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(SOAPOverHTTP, MaintenanceV10.class, features);
    }

    /**
     * Used only by the constructors without a URL argument; it throws the stored failure so they
     * never reach the base Service with a null location.
     */
    private static URL __getWsdlLocation() {
        if (EXCEPTION != null) {
            throw EXCEPTION;
        }
        return WSDL_LOCATION;
    }

    private final static URL WSDL_LOCATION;
    private final static WebServiceException EXCEPTION;
    private final static QName SERVICE = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Maintenance_v1_0");
}
