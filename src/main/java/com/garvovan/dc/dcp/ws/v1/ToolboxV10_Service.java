/*
 * Builds JAX-WS client proxies for ToolboxV10. A static block parses the built-in WSDL location
 * once and stores either the URL or the wrapped parse error. Constructors without a URL argument
 * fetch that location through __getWsdlLocation, which throws the stored error if there is one.
 * Constructors that take a URL skip that check entirely. getSOAPOverHTTP then binds ToolboxV10 to
 * the SOAPOverHTTP port.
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

@WebServiceClient(name = "Toolbox_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Toolbox.wsdl")
public class ToolboxV10_Service
    extends Service
{

    private final static URL TOOLBOXV10_WSDL_LOCATION;
    private final static WebServiceException TOOLBOXV10_EXCEPTION;
    /**
     * Default service name; the two constructors that take a QName use the caller's name instead.
     */
    private final static QName TOOLBOXV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "Toolbox_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Service parses the WSDL named here during a no-URL construction, so the file must
            // exist at this path on the running machine.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/Toolbox.wsdl");
        } catch (MalformedURLException ex) {
            // The error is stored instead of thrown, because an exception escaping a static
            // initializer would make the class unusable for every constructor, including those
            // that take their own URL.
            e = new WebServiceException(ex);
        }
        TOOLBOXV10_WSDL_LOCATION = url;
        TOOLBOXV10_EXCEPTION = e;
    }

    public ToolboxV10_Service() {
        super(__getWsdlLocation(), TOOLBOXV10_QNAME);
    }

    public ToolboxV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), TOOLBOXV10_QNAME, features);
    }

    /**
     * The caller's WSDL replaces the built-in location, so this constructor works even if the
     * static URL failed to parse.
     */
    public ToolboxV10_Service(URL wsdlLocation) {
        super(wsdlLocation, TOOLBOXV10_QNAME);
    }

    public ToolboxV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, TOOLBOXV10_QNAME, features);
    }

    public ToolboxV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ToolboxV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "SOAPOverHTTP")
    public ToolboxV10 getSOAPOverHTTP() {
        // Returns a dynamic proxy. Calls on it go to the address the WSDL declares for the
        // SOAPOverHTTP port, unless that address is overridden through the BindingProvider request
        // context.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ToolboxV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ToolboxV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ToolboxV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ToolboxV10 .class, features);
    }

    /**
     * Throws the stored exception when the built-in URL could not be parsed; otherwise returns the
     * parsed URL.
     */
    private static URL __getWsdlLocation() {
        if (TOOLBOXV10_EXCEPTION!= null) {
            throw TOOLBOXV10_EXCEPTION;
        }
        return TOOLBOXV10_WSDL_LOCATION;
    }

}
