/*
 * Replaces the JAX-WS service class SiteApiServerHost generated from the Globecast satellite-site
 * API (its WSDL and generated classes are not served). As a generated service class it is built
 * on the WSDL of the service; the caller gives its location, the service address taken from its
 * settings followed by "?wsdl" (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class SiteApiServerHost extends Service {

    private static final QName SERVICE = new QName(ISiteApi.NAMESPACE, "SiteApiServerHost");
    private static final QName PORT = new QName(ISiteApi.NAMESPACE, "BasicHttpBinding_ISiteApi");

    public SiteApiServerHost(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public ISiteApi getBasicHttpBindingISiteApi() {
        return super.getPort(PORT, ISiteApi.class);
    }
}
