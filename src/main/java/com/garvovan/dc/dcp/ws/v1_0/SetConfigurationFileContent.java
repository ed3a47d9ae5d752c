package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request root bound by field. The order is sessionId, id, channel, content, with the optional
 * channel placed between required elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "id",
    "channel",
    "content"
})
@XmlRootElement(name = "SetConfigurationFileContent")
public class SetConfigurationFileContent {

    // Trimmed, and its inner whitespace collapsed, on read.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The enum is written as a token. It is required only for schema output, so null is still
    // possible.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ConfigurationFileIdentifierEnum id;
    // Has no @XmlElement, so it is optional: null omits the element on marshal. The boxed Integer
    // keeps an absent channel apart from 0.
    protected Integer channel;
    // Base64 on the wire; the array is shared by reference with callers.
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
     * Gets the value of the id property.
     *
     * @return possible object is {@link ConfigurationFileIdentifierEnum }
     */
    public ConfigurationFileIdentifierEnum getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link ConfigurationFileIdentifierEnum }
     */
    public void setId(ConfigurationFileIdentifierEnum value) {
        this.id = value;
    }

    /**
     * Gets the value of the channel property.
     *
     * @return possible object is {@link Integer }
     */
    public Integer getChannel() {
        return channel;
    }

    /**
     * Sets the value of the channel property.
     *
     * @param value allowed object is {@link Integer }
     */
    public void setChannel(Integer value) {
        this.channel = value;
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
