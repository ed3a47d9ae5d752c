/*
 * Replaces the JAX-WS class TransferRequest generated from the Globecast satellite-site API (its WSDL and
 * generated classes are not served). Client and site stand-in (SiteApiStandIn) share these
 * classes; the SOAP address comes from the settings (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** One transfer (download) of a package to the site. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransferRequest")
public class TransferRequest {

    protected String idTransferRequest;
    protected String idPackage;
    protected int ingestStatus;
    protected double ingestProgressPercent;
    protected XMLGregorianCalendar calculatedDeliveryDate;
    protected XMLGregorianCalendar createDate;
    protected int priority;

    public String getIdTransferRequest() {
        return idTransferRequest;
    }

    public void setIdTransferRequest(String value) {
        this.idTransferRequest = value;
    }

    public String getIdPackage() {
        return idPackage;
    }

    public void setIdPackage(String value) {
        this.idPackage = value;
    }

    public int getIngestStatus() {
        return ingestStatus;
    }

    public void setIngestStatus(int value) {
        this.ingestStatus = value;
    }

    public double getIngestProgressPercent() {
        return ingestProgressPercent;
    }

    public void setIngestProgressPercent(double value) {
        this.ingestProgressPercent = value;
    }

    public XMLGregorianCalendar getCalculatedDeliveryDate() {
        return calculatedDeliveryDate;
    }

    public void setCalculatedDeliveryDate(XMLGregorianCalendar value) {
        this.calculatedDeliveryDate = value;
    }

    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int value) {
        this.priority = value;
    }
}
