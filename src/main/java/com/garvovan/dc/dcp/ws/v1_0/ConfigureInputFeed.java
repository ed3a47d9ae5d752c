package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement.InputFeedConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="feedId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="config" type="InputFeedConfig"/>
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
    "feedId",
    "config"
})
@XmlRootElement(name = "ConfigureInputFeed")
public class ConfigureInputFeed {

    // propOrder fixes the sequence as sessionId, feedId, config, and field access makes each field
    // name the element name. Reading collapses sessionId whitespace, so " a\t\tb " becomes "a b".
    // A null value is left out of the output.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // unsignedInt runs from 0 to 4294967295, beyond the int maximum of 2147483647, so it is held
    // in a long. For example, 3000000000 fits here but not in an int. A missing element reads back
    // as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long feedId;
    // Required by the schema, but a null config is left out of the output rather than rejected.
    @XmlElement(required = true)
    protected InputFeedConfig config;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété feedId.
     * 
     */
    public long getFeedId() {
        return feedId;
    }

    /**
     * Définit la valeur de la propriété feedId.
     * 
     */
    public void setFeedId(long value) {
        this.feedId = value;
    }

    /**
     * Obtient la valeur de la propriété config.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedConfig }
     *     
     */
    public InputFeedConfig getConfig() {
        return config;
    }

    /**
     * Définit la valeur de la propriété config.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedConfig }
     *     
     */
    public void setConfig(InputFeedConfig value) {
        this.config = value;
    }

}
