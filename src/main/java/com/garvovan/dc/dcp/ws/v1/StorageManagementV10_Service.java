/*
 * Builds JAX-WS client proxies for the storage-management interface. A static block parses a fixed
 * local WSDL file URL once. The constructors pass that URL, or one the caller supplies, to Service
 * together with a service QName. getSOAPOverHTTP then asks the result for a typed proxy bound to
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

@WebServiceClient(name = "StorageManagement_v1_0", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/StorageManagement.wsdl", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
public class StorageManagementV10_Service extends Service {

    private final static URL STORAGEMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Holds the error from parsing the default URL instead of throwing it in the static block, so
     * loading the class never fails. Only constructors that use the default location see the
     * error, through __getWsdlLocation.
     */
    private final static WebServiceException STORAGEMANAGEMENTV10_EXCEPTION;
    private final static QName STORAGEMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "StorageManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Creating the URL does not touch the file. The file is read when a constructor hands
            // the URL to Service, so the default constructors need this file to be present at this
            // path on the running machine.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/StorageManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        STORAGEMANAGEMENTV10_WSDL_LOCATION = url;
        STORAGEMANAGEMENTV10_EXCEPTION = e;
    }

    public StorageManagementV10_Service() {
        super(__getWsdlLocation(), STORAGEMANAGEMENTV10_QNAME);
    }

    public StorageManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), STORAGEMANAGEMENTV10_QNAME, features);
    }

    /**
     * Constructors that take a URL skip both the stored error and the fixed path, which lets a
     * caller point at a WSDL kept somewhere else.
     */
    public StorageManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, STORAGEMANAGEMENTV10_QNAME);
    }

    public StorageManagementV10_Service(URL wsdlLocation, WebServiceFeature...features) {
        super(wsdlLocation, STORAGEMANAGEMENTV10_QNAME, features);
    }

    public StorageManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public StorageManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature...features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns StorageManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public StorageManagementV10 getSOAPOverHTTP() {
        // The port QName must match a port in the WSDL's service. StorageManagementV10.class
        // supplies the interface whose annotations drive the SOAP mapping.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), StorageManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns StorageManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public StorageManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), StorageManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (STORAGEMANAGEMENTV10_EXCEPTION!= null) {
            throw STORAGEMANAGEMENTV10_EXCEPTION;
        }
        return STORAGEMANAGEMENTV10_WSDL_LOCATION;
    }

}
