/*
 * Builds the JAX-WS client for the schedule service. A static block resolves the WSDL URL once,
 * when the class loads. The no-argument constructor passes that URL and the service QName to
 * Service. getWebServiceUGCPort then returns a proxy implementing WebServiceUGC for the
 * WebServiceUGCPort port. The other constructor lets callers supply their own WSDL location and
 * service name.
 */
package com.solvelia.webservice.ugc;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "WebServiceUGCService", targetNamespace = "http://ugc.webservice.solvelia.com/", wsdlLocation = "http://10.96.0.101:9002/WebServiceCaisseUGC/functions?wsdl")
public class WebServiceUGCService
        extends Service {

    /**
     * Null when the URL cannot be built; the no-argument constructor passes it to Service
     * unchanged.
     */
    private final static URL WEBSERVICEUGCSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(com.solvelia.webservice.ugc.WebServiceUGCService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.solvelia.webservice.ugc.WebServiceUGCService.class.getResource(".");
            // The spec is an absolute http URL, so it replaces baseUrl entirely; the base would
            // only matter for a relative location.
            url = new URL(baseUrl, "http://10.96.0.101:9002/WebServiceCaisseUGC/functions?wsdl");
        } catch (MalformedURLException e) {
            // On failure the exception is only logged and url stays null.
            logger.warning("Failed to create URL for the wsdl Location: 'http://10.96.0.101:9002/WebServiceCaisseUGC/functions?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so the final field is set exactly once on both paths.
        WEBSERVICEUGCSERVICE_WSDL_LOCATION = url;
    }

    public WebServiceUGCService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public WebServiceUGCService() {
        // The QName names the service element that Service looks up in the WSDL.
        super(WEBSERVICEUGCSERVICE_WSDL_LOCATION, new QName("http://ugc.webservice.solvelia.com/", "WebServiceUGCService"));
    }

    /**
     *
     * @return returns WebServiceUGC
     */
    @WebEndpoint(name = "WebServiceUGCPort")
    public WebServiceUGC getWebServiceUGCPort() {
        // The port QName selects the WebServiceUGCPort port; calls on the returned proxy become
        // SOAP requests.
        return super.getPort(new QName("http://ugc.webservice.solvelia.com/", "WebServiceUGCPort"), WebServiceUGC.class);
    }

    /**
     *
     * @param features A list of {@link WebServiceFeature} to configure on the
     * proxy. Supported features not in the <code>features</code> parameter will
     * have their default values.
     * @return returns WebServiceUGC
     */
    @WebEndpoint(name = "WebServiceUGCPort")
    public WebServiceUGC getWebServiceUGCPort(WebServiceFeature... features) {
        // Same port lookup as the no-argument form, with the given features applied to the proxy.
        return super.getPort(new QName("http://ugc.webservice.solvelia.com/", "WebServiceUGCPort"), WebServiceUGC.class, features);
    }

}
