/*
 * Builds JAX-WS client service objects for the Sensors_v1_0 SOAP service and returns SensorsV10
 * proxies for its SOAPOverHTTP port. Class loading parses the fixed WSDL location once and keeps
 * the URL or the failure in two static fields. The constructors without a URL read these fields
 * through __getWsdlLocation; the others take the WSDL URL, and optionally the service QName, from
 * the caller.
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

@WebServiceClient(name = "Sensors_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Sensors.wsdl")
public class SensorsV10_Service
    extends Service
{

    private final static URL SENSORSV10_WSDL_LOCATION;
    /**
     * Non-null only when the fixed location failed to parse; in that case the URL field stays
     * null.
     */
    private final static WebServiceException SENSORSV10_EXCEPTION;
    private final static QName SENSORSV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Sensors_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Sensors.wsdl");
        } catch (MalformedURLException ex) {
            // The failure is kept instead of thrown so the class still loads, and the constructors
            // that take a URL keep working.
            e = new WebServiceException(ex);
        }
        SENSORSV10_WSDL_LOCATION = url;
        SENSORSV10_EXCEPTION = e;
    }

    public SensorsV10_Service() {
        super(__getWsdlLocation(), SENSORSV10_QNAME);
    }

    public SensorsV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SENSORSV10_QNAME, features);
    }

    /**
     * Skips __getWsdlLocation entirely, so a bad fixed location cannot affect this path.
     */
    public SensorsV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SENSORSV10_QNAME);
    }

    public SensorsV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SENSORSV10_QNAME, features);
    }

    public SensorsV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SensorsV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SensorsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SensorsV10 getSOAPOverHTTP() {
        // The port name must match a port in whichever WSDL the constructor loaded, or the base
        // class cannot return a proxy.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SensorsV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SensorsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SensorsV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SensorsV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (SENSORSV10_EXCEPTION!= null) {
            throw SENSORSV10_EXCEPTION;
        }
        return SENSORSV10_WSDL_LOCATION;
    }

}
