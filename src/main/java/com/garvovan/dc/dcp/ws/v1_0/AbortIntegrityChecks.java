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
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "sessionId", "cplId" })
@XmlRootElement(name = "AbortIntegrityChecks")
public class AbortIntegrityChecks
{

    // On unmarshal, CollapsedStringAdapter trims leading and trailing whitespace and squeezes
    // inner runs to one space, so " ab   cd " becomes "ab cd". On marshal it passes the string
    // through unchanged.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    /**
     * CPL UUID associated with the integrity checks to cancel
     * 
     */
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    /**
     * Gets the value of the cplId property.
     * <p>
     * CPL UUID associated with the integrity checks to cancel
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCplId()
    {
        // cplId has no adapter, so unlike sessionId its text is kept exactly as received,
        // surrounding whitespace included. Nothing in this class checks its anyURI form.
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     * <p>
     * CPL UUID associated with the integrity checks to cancel
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCplId(String value)
    {
        this.cplId = value;
    }

}
