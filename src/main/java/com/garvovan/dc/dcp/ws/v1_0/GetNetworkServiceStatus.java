/*
 * Request message naming a network service whose status is wanted, sent together with the session
 * identifier. propOrder fixes sessionId before serviceName in the XML, and both are bound from the
 * fields.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceName;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "serviceName" })
@XmlRootElement(name = "GetNetworkServiceStatus")
public class GetNetworkServiceStatus {

    // Whitespace is collapsed on read, so " a  b " becomes "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Declared required and of schema type token. No adapter is applied, so the NetworkServiceName
    // type's own mapping decides how the text is converted.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected NetworkServiceName serviceName;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public NetworkServiceName getServiceName() {
        return serviceName;
    }

    public void setServiceName(NetworkServiceName value) {
        this.serviceName = value;
    }
}
