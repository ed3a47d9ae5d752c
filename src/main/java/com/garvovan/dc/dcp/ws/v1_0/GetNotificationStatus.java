/*
 * Request message for notification status, sending the session identifier and an optional database
 * name in that fixed order.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "database" })
@XmlRootElement(name = "GetNotificationStatus")
public class GetNotificationStatus {

    // Required, and whitespace-collapsed when read, so " x  y " is read as "x y".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Plain optional element with no adapter, so its whitespace is kept as received. When it is
    // null, the element is left out during marshalling.
    protected String database;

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
}
