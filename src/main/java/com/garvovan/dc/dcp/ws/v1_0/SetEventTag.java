package com.garvovan.dc.dcp.ws.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request root bound by field. The order is sessionId, database, eventId, tag, and only database
 * is optional.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "database",
    "eventId",
    "tag"
})
@XmlRootElement(name = "SetEventTag")
public class SetEventTag {

    // Trimmed, and its inner whitespace collapsed, on read.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Optional: null leaves the element out. It has no adapter, so whitespace is kept as sent.
    protected String database;
    // An unsignedLong can reach 18446744073709551615, above Long.MAX_VALUE of 9223372036854775807,
    // so BigInteger is used. Nothing here rejects negative values.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger eventId;
    // Required in the schema. It is not collapsed, so surrounding whitespace stays part of the
    // tag.
    @XmlElement(required = true)
    protected String tag;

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
     * Gets the value of the database property.
     *
     * @return possible object is {@link String }
     */
    public String getDatabase() {
        return database;
    }

    /**
     * Sets the value of the database property.
     *
     * @param value allowed object is {@link String }
     */
    public void setDatabase(String value) {
        this.database = value;
    }

    /**
     * Gets the value of the eventId property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getEventId() {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setEventId(BigInteger value) {
        this.eventId = value;
    }

    /**
     * Gets the value of the tag property.
     *
     * @return possible object is {@link String }
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the value of the tag property.
     *
     * @param value allowed object is {@link String }
     */
    public void setTag(String value) {
        this.tag = value;
    }

}
