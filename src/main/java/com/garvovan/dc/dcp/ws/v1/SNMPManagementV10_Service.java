/*
 * Builds the JAX-WS client for the SNMP service. The WSDL URL is parsed once, when the class
 * loads, and either the URL or the parse error is stored. The no-URL constructors call
 * __getWsdlLocation, which throws that error if there is one. getSOAPOverHTTP returns an
 * SNMPManagementV10 proxy for the SOAPOverHTTP port.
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

@WebServiceClient(name = "SNMPManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SNMP.wsdl")
public class SNMPManagementV10_Service
    extends Service
{

    /**
     * Holds null if the URL string did not parse.
     */
    private final static URL SNMPMANAGEMENTV10_WSDL_LOCATION;
    /**
     * Holds null on a successful parse; exactly one of the two fields ends up non-null.
     */
    private final static WebServiceException SNMPMANAGEMENTV10_EXCEPTION;
    private final static QName SNMPMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SNMPManagement_v1_0");

    static {
        // Locals are used because each static final field must be assigned exactly once, which
        // assigning inside try and catch would not allow.
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/SNMP.wsdl");
        } catch (MalformedURLException ex) {
            // The checked exception cannot escape a static initializer, so it is wrapped and
            // thrown later from __getWsdlLocation.
            e = new WebServiceException(ex);
        }
        SNMPMANAGEMENTV10_WSDL_LOCATION = url;
        SNMPMANAGEMENTV10_EXCEPTION = e;
    }

    public SNMPManagementV10_Service() {
        super(__getWsdlLocation(), SNMPMANAGEMENTV10_QNAME);
    }

    public SNMPManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SNMPMANAGEMENTV10_QNAME, features);
    }

    /**
     * Takes the caller's WSDL URL, so the stored parse error never applies here.
     */
    public SNMPManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SNMPMANAGEMENTV10_QNAME);
    }

    public SNMPManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SNMPMANAGEMENTV10_QNAME, features);
    }

    /**
     * The service name must match a service element in the given WSDL.
     */
    public SNMPManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SNMPManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns SNMPManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SNMPManagementV10 getSOAPOverHTTP() {
        // getPort returns a dynamic proxy; its calls go to the address the WSDL lists for this
        // port.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SNMPManagementV10.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SNMPManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public SNMPManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), SNMPManagementV10.class, features);
    }

    /**
     * Must be static because it is evaluated as an argument to super, before the instance exists.
     */
    private static URL __getWsdlLocation() {
        if (SNMPMANAGEMENTV10_EXCEPTION!= null) {
            throw SNMPMANAGEMENTV10_EXCEPTION;
        }
        return SNMPMANAGEMENTV10_WSDL_LOCATION;
    }

}
