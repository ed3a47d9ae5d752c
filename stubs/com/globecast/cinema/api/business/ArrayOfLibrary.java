/*
 * Replaces the JAX-WS class ArrayOfLibrary generated from the Globecast satellite-site API (its WSDL and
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
@XmlType(name = "ArrayOfLibrary")
public class ArrayOfLibrary {

    @XmlElement(name = "Library", nillable = true)
    protected List<Library> library;

    public List<Library> getLibrary() {
        if (library == null) {
            library = new ArrayList<Library>();
        }
        return this.library;
    }
}
