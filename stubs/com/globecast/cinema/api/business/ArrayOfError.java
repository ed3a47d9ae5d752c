/*
 * Replaces the JAX-WS class ArrayOfError generated from the Globecast satellite-site API (its WSDL and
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
@XmlType(name = "ArrayOfError")
public class ArrayOfError {

    @XmlElement(name = "Error", nillable = true)
    protected List<Error> error;

    public List<Error> getError() {
        if (error == null) {
            error = new ArrayList<Error>();
        }
        return this.error;
    }
}
