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
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "clipId"
})
@XmlRootElement(name = "LoadClip")
public class LoadClip {

    // Collapsing adapter applies on read, so " s  1 " arrives as "s 1". Required in the schema,
    // but a null value yields no element rather than an error.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Declared anyURI yet stored as a String with no conversion. JAXB does not validate or trim
    // it, and a null clipId is left out of the XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String clipId;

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
     * Gets the value of the clipId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClipId() {
        return clipId;
    }

    /**
     * Sets the value of the clipId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClipId(String value) {
        this.clipId = value;
    }

}
