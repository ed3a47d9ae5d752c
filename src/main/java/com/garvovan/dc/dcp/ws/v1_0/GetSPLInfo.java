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
 * Get the Spl Information
 * 
 * 
 * <p>
 * Classe Java pour anonymous complex type.
 * 
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="splId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "splId"
})
@XmlRootElement(name = "GetSPLInfo")
public class GetSPLInfo {

    // sessionId is an xs:token. CollapsedStringAdapter turns " ab  cd " into "ab cd" when reading,
    // before any lookup by this id.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // splId carries no adapter and is kept as sent. Both fields are schema-required, but without
    // validation a missing element just leaves the field null.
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
