/*
 * Replaces the JAX-WS class Library generated from the Globecast satellite-site API (its WSDL and
 * generated classes are not served). Client and site stand-in (SiteApiStandIn) share these
 * classes; the SOAP address comes from the settings (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A library of the site that can receive a package. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Library")
public class Library {

    protected String id;
    protected int connectionType;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int value) {
        this.connectionType = value;
    }
}
