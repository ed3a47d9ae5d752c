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
 * <p>Java class for anonymous complex type
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * 
 * <complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 * &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "cplId"
})
@XmlRootElement(name = "GetCPLContent")
public class GetCPLContent {

    // Collapsed on unmarshal, so surrounding and repeated whitespace is removed: "  s1 " becomes
    // "s1".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Typed anyURI but held as a String with no adapter. Unlike sessionId, whitespace is kept as
    // received, and the URI form is not checked here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;

    /**
     * Gets the value of the sessionId property.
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
     * Sets the value of the sessionId property.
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
     * Gets the value of the cplId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCplId(String value) {
        // Accepts null, and a null value leaves the required element out when marshalled.
        this.cplId = value;
    }

}
