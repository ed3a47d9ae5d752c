/*
 * Builds JAX-WS client proxies for the schedule service. A static initializer parses a fixed file:
 * WSDL URL once, when the class loads, and keeps either the URL or a WebServiceException that
 * wraps the parse failure. The constructors without a URL argument use that stored result, while
 * the others take a caller's WSDL location and, optionally, a service QName. getSOAPOverHTTP asks
 * the base Service for a ScheduleManagementV10 proxy bound to the SOAPOverHTTP port.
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

@WebServiceClient(name = "ScheduleManagement_v1_0", targetNamespace = "http://www.garvovan.com/dc/dcp/ws/v1", wsdlLocation = "file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ScheduleManagement.wsdl")
public class ScheduleManagementV10_Service extends Service
{

    private static final URL SCHEDULEMANAGEMENTV10_WSDL_LOCATION;
    private static final WebServiceException SCHEDULEMANAGEMENTV10_EXCEPTION;
    /**
     * This is the service QName for every constructor that takes none, and it must match a service
     * element in the WSDL.
     */
    private static final QName SCHEDULEMANAGEMENTV10_QNAME = new QName("http://www.garvovan.com/dc/dcp/ws/v1", "ScheduleManagement_v1_0");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("file:/C:/java/WSDL%20dolby%20-%20ims%203000/WSDL%20IMS3000%20version%203.5.14/ScheduleManagement.wsdl");
        } catch (MalformedURLException ex) {
            // Storing the failure keeps class loading itself from failing. The exception surfaces
            // only when a default-location constructor runs.
            e = new WebServiceException(ex);
        }
        SCHEDULEMANAGEMENTV10_WSDL_LOCATION = url;
        SCHEDULEMANAGEMENTV10_EXCEPTION = e;
    }

    public ScheduleManagementV10_Service() {
        super(__getWsdlLocation(), SCHEDULEMANAGEMENTV10_QNAME);
    }

    public ScheduleManagementV10_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), SCHEDULEMANAGEMENTV10_QNAME, features);
    }

    public ScheduleManagementV10_Service(URL wsdlLocation) {
        super(wsdlLocation, SCHEDULEMANAGEMENTV10_QNAME);
    }

    public ScheduleManagementV10_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SCHEDULEMANAGEMENTV10_QNAME, features);
    }

    /**
     * Lets a caller load a WSDL whose service element has another name.
     */
    public ScheduleManagementV10_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ScheduleManagementV10_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns ScheduleManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ScheduleManagementV10 getSOAPOverHTTP() {
        // The port name must exist in the loaded WSDL. The proxy's endpoint address comes from
        // that port unless it is overridden in the BindingProvider request context.
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ScheduleManagementV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ScheduleManagementV10
     */
    @WebEndpoint(name = "SOAPOverHTTP")
    public ScheduleManagementV10 getSOAPOverHTTP(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.garvovan.com/dc/dcp/ws/v1", "SOAPOverHTTP"), ScheduleManagementV10.class, features);
    }

    /**
     * Runs as an argument to super, so a stored parse failure stops construction before Service
     * initialises.
     */
    private static URL __getWsdlLocation() {
        if (SCHEDULEMANAGEMENTV10_EXCEPTION != null) {
            throw SCHEDULEMANAGEMENTV10_EXCEPTION;
        }
        return SCHEDULEMANAGEMENTV10_WSDL_LOCATION;
    }

}
