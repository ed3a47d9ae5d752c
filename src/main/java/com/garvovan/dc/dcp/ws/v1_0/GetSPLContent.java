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
 * The element order is sessionId then splId. Reordering propOrder changes the XML this class reads
 * and writes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "splId"
})
@XmlRootElement(name = "GetSPLContent")
public class GetSPLContent {

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // splId is an anyURI with no adapter, so unlike sessionId it is not whitespace-collapsed on
    // unmarshal. A value like " x " reaches getSplId with its spaces.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;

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
     * Obtient la valeur de la propriété splId.
     * 
     * @return possible object is {@link String }
     */
    public String getSplId() {
        return splId;
    }

    /**
     * Définit la valeur de la propriété splId.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSplId(String value) {
        this.splId = value;
    }

}
