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
 * Fields are bound directly (FIELD access), so the getters and setters are bypassed during
 * marshalling. The propOrder keeps sessionId before oid on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "oid"
})
@XmlRootElement(name = "GetSNMP")
public class GetSNMP {

    // CollapsedStringAdapter trims the token on unmarshal and reduces inner whitespace runs to one
    // space. required=true is only enforced when a schema is set on the unmarshaller.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The oid is collapsed the same way, so leading or trailing spaces in a request never reach
    // getOid.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String oid;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return possible object is {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété oid.
     * 
     * @return possible object is {@link String }
     */
    public String getOid() {
        return oid;
    }

    /**
     * Définit la valeur de la propriété oid.
     * 
     * @param value allowed object is {@link String }
     */
    public void setOid(String value) {
        this.oid = value;
    }

}
