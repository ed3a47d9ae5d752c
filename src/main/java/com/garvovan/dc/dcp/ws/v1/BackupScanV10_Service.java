/*
 * Builds client proxies for the BackupScanV10 port, following the same pattern as the
 * backup-management client. The built-in WSDL URL is parsed once at class load. A parse failure is
 * kept and thrown only by the constructors that rely on that URL. Constructors taking a URL use
 * the caller's location instead. getSOAPOverHTTP yields the proxy for the SOAPOverHTTP port.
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
 * Client for the BackupScan_v1_0 web service.
 */
@WebServiceClient(name = "BackupScan_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/BackupScan.wsdl")
public class BackupScanV10_Service
    extends Service {

    /**
     * Null exactly when parsing failed, in which case the exception field below holds the cause.
     */
    private final static URL BACKUPSCANV10_WSDL_LOCATION;
    private final static WebServiceException BACKUPSCANV10_EXCEPTION;
    /**
     * Default service name for the constructors that take no serviceName argument.
     */
    private final static QName BACKUPSCANV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "BackupScan_v1_0");

    static {
        // Locals let each static final be assigned once, after the try/catch.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/BackupScan.wsdl");
        } catch (MalformedURLException ex) {
            // Wrapped so that class loading succeeds and the failure surfaces only from
            // __getWsdlLocation.
            e = new WebServiceException(ex);
        }
        BACKUPSCANV10_WSDL_LOCATION = url;
        BACKUPSCANV10_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in URL did not parse.
     */
    public BackupScanV10_Service() {
        super(__getWsdlLocation(), BACKUPSCANV10_QNAME);
    }

    public BackupScanV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), BACKUPSCANV10_QNAME, features);
    }

    /**
     * Bypasses the built-in URL, so it remains usable when that URL is malformed.
     */
    public BackupScanV10_Service(URL wsdlLocation) {
        super(wsdlLocation, BACKUPSCANV10_QNAME);
    }

    public BackupScanV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BACKUPSCANV10_QNAME, features);
    }

    public BackupScanV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BackupScanV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns BackupScanV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public BackupScanV10 getSOAPOverHTTP() {
        // Returns a proxy implementing BackupScanV10 for the SOAPOverHTTP port declared in the
        // WSDL.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), BackupScanV10.class);
    }

    /**
     *
     * @param features
     * A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns BackupScanV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public BackupScanV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), BackupScanV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // The same exception instance is rethrown on every call.
        if (BACKUPSCANV10_EXCEPTION != null) {
            throw BACKUPSCANV10_EXCEPTION;
        }
        return BACKUPSCANV10_WSDL_LOCATION;
    }

}
