/*
 * Builds client proxies for the BackupManagementV10 port. The static initializer parses the fixed
 * WSDL URL once and stores either the URL or the wrapped parse failure. The two constructors
 * without a URL read that result through __getWsdlLocation, which rethrows the failure. The other
 * constructors take the caller's WSDL location and never touch the stored values. Calling
 * getSOAPOverHTTP on a constructed service returns a proxy bound to the SOAPOverHTTP port.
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
 * Client for the BackupManagement_v1_0 web service.
 */
@WebServiceClient(name = "BackupManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/BackupManagement.wsdl")
public class BackupManagementV10_Service
    extends Service {

    /**
     * Null when parsing failed; in that case the exception field below is set instead, so exactly
     * one of the two is non-null.
     */
    private final static URL BACKUPMANAGEMENTV10_WSDL_LOCATION;
    private final static WebServiceException BACKUPMANAGEMENTV10_EXCEPTION;
    /**
     * Default service name, used by each constructor that takes no serviceName argument.
     */
    private final static QName BACKUPMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "BackupManagement_v1_0");

    static {
        // Locals are used so that each static final is assigned exactly once, after the try/catch,
        // whichever branch ran.
        URL url = null;
        WebServiceException e = null;
        try {
            // Parsing a file: URL checks only its syntax, not that the file exists.
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/BackupManagement.wsdl");
        } catch (MalformedURLException ex) {
            // MalformedURLException is checked and cannot leave a static initializer. Wrapping it
            // defers the failure, so the class still loads and the URL-taking constructors keep
            // working.
            e = new WebServiceException(ex);
        }
        BACKUPMANAGEMENTV10_WSDL_LOCATION = url;
        BACKUPMANAGEMENTV10_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in WSDL URL could not be parsed.
     */
    public BackupManagementV10_Service() {
        super(__getWsdlLocation(), BACKUPMANAGEMENTV10_QNAME);
    }

    public BackupManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), BACKUPMANAGEMENTV10_QNAME, features);
    }

    /**
     * Uses the given WSDL with the default service name, so it works even when the built-in URL
     * failed to parse.
     */
    public BackupManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, BACKUPMANAGEMENTV10_QNAME);
    }

    public BackupManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, BACKUPMANAGEMENTV10_QNAME, features);
    }

    /**
     * Overrides both the WSDL and the service name; the name is resolved against that WSDL.
     */
    public BackupManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BackupManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return returns BackupManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public BackupManagementV10 getSOAPOverHTTP() {
        // The port name must match the SOAPOverHTTP endpoint in the WSDL. The runtime returns a
        // proxy implementing BackupManagementV10.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), BackupManagementV10.class);
    }

    /**
     *
     * @param features
     * A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return returns BackupManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public BackupManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), BackupManagementV10.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance on every call.
        if (BACKUPMANAGEMENTV10_EXCEPTION != null) {
            throw BACKUPMANAGEMENTV10_EXCEPTION;
        }
        return BACKUPMANAGEMENTV10_WSDL_LOCATION;
    }

}
