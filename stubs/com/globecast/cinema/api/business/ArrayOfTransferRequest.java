/*
 * Replaces the JAX-WS class ArrayOfTransferRequest generated from the Globecast satellite-site API (its WSDL and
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
@XmlType(name = "ArrayOfTransferRequest")
public class ArrayOfTransferRequest {

    @XmlElement(name = "TransferRequest", nillable = true)
    protected List<TransferRequest> transferRequest;

    public List<TransferRequest> getTransferRequest() {
        if (transferRequest == null) {
            transferRequest = new ArrayList<TransferRequest>();
        }
        return this.transferRequest;
    }
}
