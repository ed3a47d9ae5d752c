package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "splId"
})
@XmlRootElement(name = "DeleteSPL")
public class DeleteSPL {

    // The session token is whitespace-collapsed when read. Its position first in propOrder fixes
    // its place in the XML.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // This is required and typed as anyURI, but stored as a raw String. It is not syntax-checked
    // or whitespace-collapsed, so surrounding spaces are kept.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété splId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSplId() {
        return splId;
    }

    /**
     * Définit la valeur de la propriété splId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSplId(String value) {
        this.splId = value;
    }

}
