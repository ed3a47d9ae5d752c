/*
 * Request message for notifications, carrying a session identifier, an optional database name and
 * an optional identifier range. JAXB writes the children in the order sessionId, database, lowId,
 * highId and leaves out any that are null.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "database", "lowId", "highId" })
@XmlRootElement(name = "GetNotificationList")
public class GetNotificationList {

    // Only this field is required. Whitespace in it is collapsed on unmarshal.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Without @XmlElement this becomes an optional element named after the field, and it is left
    // null when absent.
    protected String database;
    // Held as a BigInteger because unsignedLong reaches 18446744073709551615, beyond the range of
    // long.
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger lowId;
    // Unsigned like lowId. This class enforces no ordering between lowId and highId.
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger highId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String value) {
        this.database = value;
    }

    public BigInteger getLowId() {
        return lowId;
    }

    public void setLowId(BigInteger value) {
        this.lowId = value;
    }

    public BigInteger getHighId() {
        return highId;
    }

    public void setHighId(BigInteger value) {
        this.highId = value;
    }
}
