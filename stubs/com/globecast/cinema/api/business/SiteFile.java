/*
 * Replaces the JAX-WS class SiteFile generated from the Globecast satellite-site API (its WSDL and
 * generated classes are not served). Client and site stand-in (SiteApiStandIn) share these
 * classes; the SOAP address comes from the settings (see SiteClient.connect).
 */
package com.globecast.cinema.api.business;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A file kept on the site (logs and composition files). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SiteFile")
public class SiteFile {

    protected String id;
    protected String name;
    protected byte[] content;
    protected boolean zipped;
    protected XMLGregorianCalendar createDate;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] value) {
        this.content = value;
    }

    public boolean isZipped() {
        return zipped;
    }

    public void setZipped(boolean value) {
        this.zipped = value;
    }

    public XMLGregorianCalendar getCreateDate() {
        return createDate;
    }

    public void setCreateDate(XMLGregorianCalendar value) {
        this.createDate = value;
    }
}
