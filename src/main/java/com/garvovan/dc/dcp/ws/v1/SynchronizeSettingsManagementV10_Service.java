/*
 * Builds JAX-WS client proxies for the settings-synchronization interface. A static block parses a
 * fixed local WSDL URL once. The constructors hand either that URL or the caller's URL to Service,
 * along with a service QName, and getSOAPOverHTTP returns a typed proxy for the SOAPOverHTTP port.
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

@WebServiceClient(name = "SynchronizeSettingsManagement_v1_0", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SynchronizeSettingsManagement.wsdl", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1")
public class SynchronizeSettingsManagementV10_Service extends Service {

    private final static URL SYNCHRONIZESETTINGSMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException SYNCHRONIZESETTINGSMANAGEMENTV10_EXCEPTION;
    /**
     * Must equal the service name declared in the WSDL. The constructors that take a serviceName
     * argument replace it.
     */
    private final static QName SYNCHRONIZESETTINGSMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SynchronizeSettingsManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SynchronizeSettingsManagement.wsdl");
        } catch (MalformedURLException ex) {
            // The parse error is kept rather than thrown, so class initialization succeeds even
            // when the default URL is bad.
            e = new WebServiceException(ex);
        }
        SYNCHRONIZESETTINGSMANAGEMENTV10_WSDL_LOCATION = url;
        SYNCHRONIZESETTINGSMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Goes through __getWsdlLocation, so it throws the stored WebServiceException when the default
     * URL failed to parse. Otherwise Service reads the WSDL from the fixed local path, which must
     * exist.
     */
    public SynchronizeSettingsManagementV10_Service() {
        super(__getWsdlLocation(), SYNCHRONIZESETTINGSMANAGEMENTV10_QNAME);
    }

    public SynchronizeSettingsManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SYNCHRONIZESETTINGSMANAGEMENTV10_QNAME, features);
    }

    /**
     * Takes the WSDL location from the caller and so never consults the stored error.
     */
    public SynchronizeSettingsManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SYNCHRONIZESETTINGSMANAGEMENTV10_QNAME);
    }

    public SynchronizeSettingsManagementV10_Service(URL wsdlLocation, WebServiceFeature...features) {
        super(wsdlLocation, SYNCHRONIZESETTINGSMANAGEMENTV10_QNAME, features);
    }

    public SynchronizeSettingsManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SynchronizeSettingsManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature...features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SynchronizeSettingsManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SynchronizeSettingsManagementV10 getSOAPOverHTTP() {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SynchronizeSettingsManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SynchronizeSettingsManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SynchronizeSettingsManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        // The features configure only the proxy returned here. The QName names the port, and the
        // interface class supplies the binding annotations.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SynchronizeSettingsManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (SYNCHRONIZESETTINGSMANAGEMENTV10_EXCEPTION!= null) {
            // Rethrows the same exception object on every call.
            throw SYNCHRONIZESETTINGSMANAGEMENTV10_EXCEPTION;
        }
        return SYNCHRONIZESETTINGSMANAGEMENTV10_WSDL_LOCATION;
    }

}
