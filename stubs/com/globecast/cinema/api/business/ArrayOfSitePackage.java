/*
 * Replaces the JAX-WS class ArrayOfSitePackage generated from the Globecast satellite-site API (its WSDL and
 * generated classes are not served). Client and site stand-in (SiteApiStandIn) share these
 * classes; the SOAP address comes from the settings (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSitePackage")
public class ArrayOfSitePackage {

    @XmlElement(name = "SitePackage", nillable = true)
    protected List<SitePackage> sitePackage;

    public List<SitePackage> getSitePackage() {
        if (sitePackage == null) {
            sitePackage = new ArrayList<SitePackage>();
        }
        return this.sitePackage;
    }
}
