package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "encrypted"
})
@XmlRootElement(name = "EncryptConfigPasswordResponse")
public class EncryptConfigPasswordResponse {

    // This holds the encrypted form returned for the submitted plaintext. It has no adapter, so
    // its characters are kept exactly.
    @XmlElement(required = true)
    protected String encrypted;

    /**
     * Obtient la valeur de la propriété encrypted.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEncrypted() {
        return encrypted;
    }

    /**
     * Définit la valeur de la propriété encrypted.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEncrypted(String value) {
        this.encrypted = value;
    }

}
