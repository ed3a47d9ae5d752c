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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "clockId"
})
@XmlRootElement(name = "GetTime")
public class GetTime {

    // sessionId is a required token. Surrounding whitespace is trimmed and inner runs are
    // collapsed before the value reaches this field.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // clockId is optional but still passes through the collapsing adapter. A value made only of
    // whitespace therefore becomes an empty string, while an absent element leaves null.
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String clockId;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the clockId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClockId() {
        return clockId;
    }

    /**
     * Sets the value of the clockId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClockId(String value) {
        this.clockId = value;
    }

}
