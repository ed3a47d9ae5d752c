/*
 * Supplies ExportManagementV10 proxies by extending the JAX-WS Service class. The WSDL location is
 * fixed and parsed once when the class loads. A parse failure is kept as a WebServiceException and
 * rethrown only by the two constructors that use that default location. The other constructors
 * take the caller's URL, and the getSOAPOverHTTP overloads bind the interface to the SOAPOverHTTP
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

@WebServiceClient(name = "ExportManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ExportManagement.wsdl")
public class ExportManagementV10_Service
    extends Service
{

    private final static URL EXPORTMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException EXPORTMANAGEMENTV10_EXCEPTION;
    /**
     * This QName names the service looked up in the WSDL unless the caller passes a serviceName.
     */
    private final static QName EXPORTMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "ExportManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Parsed once, when the class is initialised, not each time a constructor runs.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ExportManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The exception is stored for later instead of being thrown now, so the class still
            // finishes loading.
            e = new WebServiceException(ex);
        }
        EXPORTMANAGEMENTV10_WSDL_LOCATION = url;
        EXPORTMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Fails with the stored exception when the fixed location did not parse.
     */
    public ExportManagementV10_Service() {
        super(__getWsdlLocation(), EXPORTMANAGEMENTV10_QNAME);
    }

    public ExportManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), EXPORTMANAGEMENTV10_QNAME, features);
    }

    public ExportManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, EXPORTMANAGEMENTV10_QNAME);
    }

    public ExportManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, EXPORTMANAGEMENTV10_QNAME, features);
    }

    /**
     * A custom serviceName must exist in the given WSDL for the Service constructor to succeed.
     */
    public ExportManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ExportManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ExportManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ExportManagementV10 getSOAPOverHTTP() {
        // A new dynamic proxy is returned each time. Its operations go to the SOAPOverHTTP
        // endpoint described in the WSDL.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ExportManagementV10 .class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ExportManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ExportManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features configure this proxy only; any supported feature not passed keeps its
        // default.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ExportManagementV10 .class, features);
    }

    /**
     * Checks the stored failure first, so the caller never receives a null location in place of an
     * error.
     */
    private static URL __getWsdlLocation() {
        if (EXPORTMANAGEMENTV10_EXCEPTION!= null) {
            throw EXPORTMANAGEMENTV10_EXCEPTION;
        }
        return EXPORTMANAGEMENTV10_WSDL_LOCATION;
    }

}
