/*
 * Supplies JAX-WS client proxies of type AudioManagementV10 for the audio-management service
 * through getSOAPOverHTTP. The default WSDL location is a fixed file URL parsed once when the
 * class initializes. If parsing fails, the wrapped exception is saved and rethrown only by the two
 * constructors that use the default. The four constructors that take a URL pass it straight to
 * Service.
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

@WebServiceClient(name = "AudioManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AudioManagement.wsdl")
public class AudioManagementV10_Service
    extends Service
{

    private final static URL AUDIOMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException AUDIOMANAGEMENTV10_EXCEPTION;
    /**
     * Service name passed to Service by every constructor except the two that take a QName
     * argument.
     */
    private final static QName AUDIOMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "AudioManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // Parsing happens once here rather than per instance, so each instance built from the
            // default shares this URL object.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/AudioManagement.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        AUDIOMANAGEMENTV10_WSDL_LOCATION = url;
        AUDIOMANAGEMENTV10_EXCEPTION = e;
    }

    public AudioManagementV10_Service() {
        super(__getWsdlLocation(), AUDIOMANAGEMENTV10_QNAME);
    }

    /**
     * Behaves like the no-argument constructor, including the deferred throw, but also hands the
     * given features to Service.
     */
    public AudioManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), AUDIOMANAGEMENTV10_QNAME, features);
    }

    public AudioManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, AUDIOMANAGEMENTV10_QNAME);
    }

    public AudioManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, AUDIOMANAGEMENTV10_QNAME, features);
    }

    public AudioManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AudioManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AudioManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AudioManagementV10 getSOAPOverHTTP() {
        // The port name SOAPOverHTTP is in the v1 namespace, the same one the service QName uses.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AudioManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AudioManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public AudioManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), AudioManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (AUDIOMANAGEMENTV10_EXCEPTION!= null) {
            throw AUDIOMANAGEMENTV10_EXCEPTION;
        }
        // Reached only when the stored exception is null, so the returned URL is the parsed
        // default and is non-null.
        return AUDIOMANAGEMENTV10_WSDL_LOCATION;
    }

}
