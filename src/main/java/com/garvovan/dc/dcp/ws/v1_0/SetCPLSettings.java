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
 * Request root bound by field; propOrder fixes the wire order as sessionId, cplId, content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "cplId",
    "content"
})
@XmlRootElement(name = "SetCPLSettings")
public class SetCPLSettings {

    // Leading, trailing and repeated inner whitespace are reduced when read.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Typed anyURI in the schema but held as a plain String with no collapsing adapter, so its
    // text is kept exactly as received.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    // Base64 binary on the wire; the array is stored and returned by reference, not copied.
    @XmlElement(required = true)
    protected byte[] content;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the cplId property.
     *
     * @return possible object is {@link String }
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCplId(String value) {
        this.cplId = value;
    }

    /**
     * Gets the value of the content property.
     *
     * @return possible object is byte[]
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is byte[]
     */
    public void setContent(byte[] value) {
        this.content = value;
    }

}
