/*
 * Builds client proxies for getting and refreshing feature status. The static block turns a fixed
 * WSDL file path into a URL exactly once. Constructors without a URL obtain that location through
 * __getWsdlLocation, while the others pass the caller's URL and, optionally, the service QName
 * straight to Service. getSOAPOverHTTP then yields a FeatureManagementV10 proxy bound to the
 * SOAPOverHTTP port.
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

/**
 * Client of the web service to get or refresh the status of the features.
 * 
 */
@WebServiceClient(name = "FeatureManagement_v1_0", 
                  targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", 
                  wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/FeatureManagement.wsdl")
public class FeatureManagementV10_Service extends Service {

    /**
     * Set from the static block: holds null when parsing failed, in which case the exception field
     * holds the cause.
     */
    private final static URL FEATUREMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException FEATUREMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name used by every constructor that does not take a QName.
     */
    private final static QName FEATUREMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "FeatureManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Only the URL syntax is checked here; the file is not read at this point.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/FeatureManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Stored rather than thrown, so a bad constant does not cause an initialization error
            // for the class.
            e = new WebServiceException(ex);
        }
        FEATUREMANAGEMENTV10_WSDL_LOCATION = url;
        FEATUREMANAGEMENTV10_EXCEPTION = e;
    }

    public FeatureManagementV10_Service() {
        // Fails with the stored WebServiceException when the fixed URL could not be parsed.
        super(__getWsdlLocation(), FEATUREMANAGEMENTV10_QNAME);
    }

    public FeatureManagementV10_Service(WebServiceFeature ... features) {
        super(__getWsdlLocation(), FEATUREMANAGEMENTV10_QNAME, features);
    }

    /**
     * Bypasses the stored location and its exception entirely.
     */
    public FeatureManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, FEATUREMANAGEMENTV10_QNAME);
    }

    public FeatureManagementV10_Service(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, FEATUREMANAGEMENTV10_QNAME, features);
    }

    /**
     * For a WSDL whose service element uses a different QName than the default.
     */
    public FeatureManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FeatureManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns FeatureManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public FeatureManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), FeatureManagementV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns FeatureManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public FeatureManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features configure this proxy only; features not listed keep their default values.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), FeatureManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // The check runs on every default-location construction, not only the first.
        if (FEATUREMANAGEMENTV10_EXCEPTION != null) {
            throw FEATUREMANAGEMENTV10_EXCEPTION;
        }
        return FEATUREMANAGEMENTV10_WSDL_LOCATION;
    }

}
