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
@XmlRootElement(name = "GetCPLInfo")
public class GetCPLInfo {

    // Incoming text is collapsed: ends are trimmed and inner whitespace runs become one space.
    // Outgoing text is written as set.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Held as a plain String despite the anyURI type. Without an adapter, whitespace around the
    // value is preserved as received.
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
        // Accepts null, which drops the required element from the output.
        this.cplId = value;
    }

}
