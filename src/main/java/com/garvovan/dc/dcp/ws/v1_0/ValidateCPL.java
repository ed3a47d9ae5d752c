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
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="checkStrength" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "cplId",
        "checkStrength"
})
@XmlRootElement(name = "ValidateCPL")
public class ValidateCPL {

    // On unmarshal the adapter trims the session id and collapses inner whitespace runs to one
    // space, so " ab  c " arrives as "ab c".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The cplId stays a plain String. The anyURI type only shapes the schema, and no URI check
    // happens when binding.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    // An Integer rather than int, because the element is optional. Null means the element is
    // omitted on marshal, and an absent element unmarshals to null rather than 0.
    protected Integer checkStrength;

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
        sessionId = value;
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
        cplId = value;
    }

    /**
     * Gets the value of the checkStrength property.
     *
     * @return possible object is
     * {@link Integer }
     */
    public Integer getCheckStrength() {
        // Returns null when checkStrength was not sent, so unboxing it straight into an int throws
        // NullPointerException.
        return checkStrength;
    }

    /**
     * Sets the value of the checkStrength property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setCheckStrength(Integer value) {
        checkStrength = value;
    }

}
