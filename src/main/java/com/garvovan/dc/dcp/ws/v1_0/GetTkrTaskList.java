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
        "cplId"
})
@XmlRootElement(name = "GetTkrTaskList")
public class GetTkrTaskList {

    // sessionId is required and collapsed by the adapter. cplId below gets no such treatment.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // cplId is optional and typed anyURI in the schema but held as a String. No URI parsing or
    // trimming happens, and it stays null when omitted.
    @XmlSchemaType(name = "anyURI")
    protected String cplId;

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
     * Gets the value of the cplId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCplId(String value) {
        this.cplId = value;
    }

}
