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
    "splId"
})
@XmlRootElement(name = "LoadShowAsset")
public class LoadShowAsset {

    // Whitespace-collapsed on unmarshal. propOrder places it before splId, and that list must be
    // kept in step with any field rename.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // anyURI in the schema, plain String here. No URI parsing or whitespace handling is applied,
    // and a null splId is omitted rather than rejected.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;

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
     * Gets the value of the splId property.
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
     * Sets the value of the splId property.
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
