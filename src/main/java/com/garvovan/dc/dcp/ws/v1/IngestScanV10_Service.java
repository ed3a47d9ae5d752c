/*
 * Builds the JAX-WS client entry point for the ingest-scan SOAP service and hands out
 * IngestScanV10 proxies from it. A static block turns a fixed local WSDL path into a URL once per
 * class load. If that fails, the failure is kept rather than thrown, so the class still loads. The
 * two constructors without a location read that URL through __getWsdlLocation, which rethrows the
 * kept failure; the others take a location, and optionally a service name, from the caller.
 * getSOAPOverHTTP then asks the runtime for a proxy bound to the SOAPOverHTTP port.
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

@WebServiceClient(name = "IngestScan_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/IngestScan.wsdl")
public class IngestScanV10_Service
    extends Service
{

    private final static URL INGESTSCANV10_WSDL_LOCATION;
    /**
     * Holds the parse failure from the static block, or null when parsing worked; exactly one of
     * this field and the location field ends up non-null.
     */
    private final static WebServiceException INGESTSCANV10_EXCEPTION;
    private final static QName INGESTSCANV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "IngestScan_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/IngestScan.wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        INGESTSCANV10_WSDL_LOCATION = url;
        INGESTSCANV10_EXCEPTION = e;
    }

    public IngestScanV10_Service() {
        super(__getWsdlLocation(), INGESTSCANV10_QNAME);
    }

    public IngestScanV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), INGESTSCANV10_QNAME, features);
    }

    /**
     * A caller-supplied location bypasses both the built-in path and its stored failure, so this
     * is the way to point at a WSDL copy somewhere else.
     */
    public IngestScanV10_Service(URL wsdlLocation) {
        super(wsdlLocation, INGESTSCANV10_QNAME);
    }

    public IngestScanV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, INGESTSCANV10_QNAME, features);
    }

    public IngestScanV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public IngestScanV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns IngestScanV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public IngestScanV10 getSOAPOverHTTP() {
        // The port name must match a port of this service in the WSDL, otherwise getPort throws a
        // WebServiceException.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), IngestScanV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns IngestScanV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public IngestScanV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), IngestScanV10.class, features);
    }

    private static URL __getWsdlLocation() {
        if (INGESTSCANV10_EXCEPTION!= null) {
            throw INGESTSCANV10_EXCEPTION;
        }
        return INGESTSCANV10_WSDL_LOCATION;
    }

}
