/*
 * Binds the SystemInformation_v1_0 service name to a WSDL location and hands out proxies for the
 * SystemInformationV10 port through the JAX-WS Service base class. The built-in WSDL URL is parsed
 * once, when the class loads. A parse failure is stored instead of thrown, and it surfaces only
 * when a constructor without a URL argument asks __getWsdlLocation for the URL. Constructors that
 * take a URL never read the stored location. Each getSOAPOverHTTP call asks the base Service for a
 * proxy of the SOAPOverHTTP port.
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

@WebServiceClient(name = "SystemInformation_v1_0",
        wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/" +
                "WSDL%20IMS3000%20version%203.5.14/SystemInformation.wsdl",
        targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
public class SystemInformationV10_Service extends Service {

    /**
     * Null exactly when the URL failed to parse; in that case the exception field below holds the
     * cause.
     */
    private final static URL SYSTEMINFORMATIONV10_WSDL_LOCATION;

    /**
     * Non-null only if parsing failed, so after static initialization only one of these two fields
     * carries a value.
     */
    private final static WebServiceException SYSTEMINFORMATIONV10_EXCEPTION;
    /**
     * Service name used by the constructors that take no QName; it must match the service element
     * of the loaded WSDL.
     */
    private final static QName SYSTEMINFORMATIONV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1",
            "SystemInformation_v1_0");

    static {
        // Locals are used because each final static field may be assigned only once, and here both
        // are assigned after the try block.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/" +
                    "WSDL%20IMS3000%20version%203.5.14/SystemInformation.wsdl");
        } catch (MalformedURLException ex) {
            // Throwing here would turn into ExceptionInInitializerError and leave the class
            // unusable, even for the constructors that take an explicit URL.
            e = new WebServiceException(ex);
        }
        SYSTEMINFORMATIONV10_WSDL_LOCATION = url;
        SYSTEMINFORMATIONV10_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in URL could not be parsed.
     */
    public SystemInformationV10_Service() {
        super(__getWsdlLocation(), SYSTEMINFORMATIONV10_QNAME);
    }

    public SystemInformationV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SYSTEMINFORMATIONV10_QNAME, features);
    }

    /**
     * Uses only the caller's WSDL, so a failed parse of the built-in location has no effect here.
     */
    public SystemInformationV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SYSTEMINFORMATIONV10_QNAME);
    }

    public SystemInformationV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SYSTEMINFORMATIONV10_QNAME, features);
    }

    /**
     * Overrides the service name as well, so the class constants play no part in this constructor.
     */
    public SystemInformationV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SystemInformationV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * Rethrows the same stored exception instance on every call rather than a new one.
     */
    private static URL __getWsdlLocation() {
        if (SYSTEMINFORMATIONV10_EXCEPTION != null) {
            throw SYSTEMINFORMATIONV10_EXCEPTION;
        }
        return SYSTEMINFORMATIONV10_WSDL_LOCATION;
    }

    /**
     * @return returns SystemInformationV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SystemInformationV10 getSOAPOverHTTP() {
        // The port QName shares the service namespace, and its local name must match a port
        // declared in the loaded WSDL.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1",
                "SOAPOverHTTP"), SystemInformationV10.class);
    }

    /**
     * @param features A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the
     *                 <code>features</code> parameter will have their default values.
     * @return returns SystemInformationV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SystemInformationV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features configure only the proxy returned by this call.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1",
                "SOAPOverHTTP"), SystemInformationV10.class, features);
    }

}
