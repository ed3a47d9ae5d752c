package com.zalsalin.cp.ws.smi.v1_1;

import org.w3._2005._05.xmlmime.Base64Binary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "certificate"
})
@XmlRootElement(name = "getCertificateResponse")
public class GetCertificateResponse {

    @XmlElement(required = true)
    protected Base64Binary certificate;

    /**
     * Gets the value of the certificate property.
     * 
     */
    public Base64Binary getCertificate() {
        return certificate;
    }

    /**
     * Sets the value of the certificate property.
     * 
     */
    public void setCertificate(Base64Binary value) {
        this.certificate = value;
    }

}
