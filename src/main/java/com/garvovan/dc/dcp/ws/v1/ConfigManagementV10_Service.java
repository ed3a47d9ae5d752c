/*
 * Builds JAX-WS client proxies for the configuration file operations declared by
 * ConfigManagementV10. The fixed WSDL URL is parsed once in a static initializer. A parse failure
 * is kept as a WebServiceException and rethrown by __getWsdlLocation, so it only breaks the
 * constructors that rely on the default location. Callers that supply their own WSDL URL bypass
 * it. Once built, the service hands out typed proxies for the SOAPOverHTTP port through
 * getSOAPOverHTTP, with or without extra WebServiceFeature settings.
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

@WebServiceClient(name = "ConfigManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ConfigManagement.wsdl")
public class ConfigManagementV10_Service
    extends Service
{

    /**
     * Holds the parsed default WSDL URL, or null when parsing failed; in that case the exception
     * field below is set instead.
     */
    private final static URL CONFIGMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException CONFIGMANAGEMENTV10_EXCEPTION;
    /**
     * Used by every constructor that does not receive its own QName; it has to match the service
     * element of the WSDL being read.
     */
    private final static QName CONFIGMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "ConfigManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Constructing the URL validates syntax only; a missing file is reported later, when
            // the Service base class loads the WSDL.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ConfigManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Stored as an unchecked exception so class initialization succeeds even when the
            // default location cannot be parsed.
            e = new WebServiceException(ex);
        }
        CONFIGMANAGEMENTV10_WSDL_LOCATION = url;
        CONFIGMANAGEMENTV10_EXCEPTION = e;
    }

    public ConfigManagementV10_Service() {
        super(__getWsdlLocation(), CONFIGMANAGEMENTV10_QNAME);
    }

    public ConfigManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), CONFIGMANAGEMENTV10_QNAME, features);
    }

    /**
     * An explicit WSDL URL avoids __getWsdlLocation entirely, so this path works even if the
     * default URL failed to parse.
     */
    public ConfigManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, CONFIGMANAGEMENTV10_QNAME);
    }

    public ConfigManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, CONFIGMANAGEMENTV10_QNAME, features);
    }

    public ConfigManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ConfigManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns ConfigManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ConfigManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ConfigManagementV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ConfigManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ConfigManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features are applied to this proxy only; any supported feature not passed keeps its
        // default value.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ConfigManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // Throws the exception captured during class initialization; the same instance is thrown
        // on each call.
        if (CONFIGMANAGEMENTV10_EXCEPTION!= null) {
            throw CONFIGMANAGEMENTV10_EXCEPTION;
        }
        return CONFIGMANAGEMENTV10_WSDL_LOCATION;
    }

}
