/*
 * Replacement for the JAX-WS client class org.tempuri.TmsInterfaceService generated from the
 * Compeso TMS interface (a WCF service with basicHttpBinding). The generated class is not served by
 * any registry; this one builds the two ports with the JAX-WS runtime on the service address (the
 * given URL without its query), without reading a WSDL.
 */
package org.tempuri;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.soap.SOAPBinding;

public class TmsInterfaceService extends Service {

    private static final String NAMESPACE = "http://tempuri.org/";

    private final String address;
    private final Set<QName> added = new HashSet<QName>();

    public TmsInterfaceService(URL serviceUrl, QName serviceName) {
        super(null, serviceName);
        String url = serviceUrl.toString();
        int query = url.indexOf('?');
        this.address = query >= 0 ? url.substring(0, query) : url;
    }

    private synchronized <T> T port(String name, Class<T> type) {
        QName portName = new QName(NAMESPACE, name);
        if (added.add(portName)) {
            addPort(portName, SOAPBinding.SOAP11HTTP_BINDING, address);
        }
        return getPort(portName, type);
    }

    public ITmsClientAuthentication getBasicHttpBindingITmsClientAuthentication() {
        return port("BasicHttpBinding_ITmsClientAuthentication", ITmsClientAuthentication.class);
    }

    public ITmsSchedule getBasicHttpBindingITmsSchedule() {
        return port("BasicHttpBinding_ITmsSchedule", ITmsSchedule.class);
    }
}
