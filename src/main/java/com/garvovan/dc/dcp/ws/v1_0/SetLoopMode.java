package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.LoopModeType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request root bound by field; sessionId must come before loopMode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "loopMode"
})
@XmlRootElement(name = "SetLoopMode")
public class SetLoopMode {

    // Trimmed, and its inner whitespace collapsed, when unmarshalled.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The enum is written as its token value. It is required only in the schema, so it can still
    // be null after unmarshal.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected LoopModeType loopMode;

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
     * Gets the value of the loopMode property.
     *
     * @return possible object is {@link LoopModeType }
     */
    public LoopModeType getLoopMode() {
        return loopMode;
    }

    /**
     * Sets the value of the loopMode property.
     *
     * @param value allowed object is {@link LoopModeType }
     */
    public void setLoopMode(LoopModeType value) {
        this.loopMode = value;
    }

}
