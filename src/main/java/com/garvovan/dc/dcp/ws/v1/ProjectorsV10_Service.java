/*
 * Builds the JAX-WS client for the projector service. A static block parses the fixed WSDL URL
 * once, at class load, and keeps either the URL or the error. Constructors that take no URL get
 * the location through __getWsdlLocation, so a bad URL surfaces only when one of those
 * constructors runs. getSOAPOverHTTP then returns a ProjectorsV10 proxy bound to the SOAPOverHTTP
 * port.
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

@WebServiceClient(name = "Projectors_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Projectors.wsdl")
public class ProjectorsV10_Service
    extends Service
{

    private final static URL PROJECTORSV10_WSDL_LOCATION;
    /**
     * Non-null only when parsing failed; after the static block, exactly one of this field and the
     * URL field is non-null.
     */
    private final static WebServiceException PROJECTORSV10_EXCEPTION;
    private final static QName PROJECTORSV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Projectors_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Projectors.wsdl");
        } catch (MalformedURLException ex) {
            // A static initializer cannot throw the checked MalformedURLException, so it is
            // wrapped and kept; class loading does not fail.
            e = new WebServiceException(ex);
        }
        PROJECTORSV10_WSDL_LOCATION = url;
        PROJECTORSV10_EXCEPTION = e;
    }

    public ProjectorsV10_Service() {
        super(__getWsdlLocation(), PROJECTORSV10_QNAME);
    }

    public ProjectorsV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), PROJECTORSV10_QNAME, features);
    }

    /**
     * A caller-supplied URL bypasses the stored exception, so this works even if the built-in URL
     * failed to parse.
     */
    public ProjectorsV10_Service(URL wsdlLocation) {
        super(wsdlLocation, PROJECTORSV10_QNAME);
    }

    public ProjectorsV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, PROJECTORSV10_QNAME, features);
    }

    public ProjectorsV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ProjectorsV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ProjectorsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ProjectorsV10 getSOAPOverHTTP() {
        // The QName must name a port in the WSDL, and a new QName object is built on every call.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ProjectorsV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ProjectorsV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ProjectorsV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ProjectorsV10.class, features);
    }

    /**
     * Static because it runs while the super constructor's arguments are evaluated; it rethrows
     * the same stored exception object on every call.
     */
    private static URL __getWsdlLocation() {
        if (PROJECTORSV10_EXCEPTION!= null) {
            throw PROJECTORSV10_EXCEPTION;
        }
        return PROJECTORSV10_WSDL_LOCATION;
    }

}
