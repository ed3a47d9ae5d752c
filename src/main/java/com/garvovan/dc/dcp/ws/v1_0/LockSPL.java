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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "splId",
    "locked"
})
@XmlRootElement(name = "LockSPL")
public class LockSPL {

    // Whitespace-collapsed token on unmarshal. It is required, but JAXB omits a null value instead
    // of enforcing it.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Held as a String though typed anyURI. JAXB applies no URI check or trimming. propOrder puts
    // it between sessionId and locked.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;
    // Primitive boolean, so it is always marshalled and defaults to false. A request missing this
    // element unmarshals as false, the same as an explicit false.
    protected boolean locked;

    /**
     * Gets the value of the sessionId property.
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
     * Sets the value of the sessionId property.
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
     * Gets the value of the splId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSplId() {
        return splId;
    }

    /**
     * Sets the value of the splId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSplId(String value) {
        this.splId = value;
    }

    /**
     * Gets the value of the locked property.
     * 
     */
    public boolean isLocked() {
        return locked;
    }

    /**
     * Sets the value of the locked property.
     * 
     */
    public void setLocked(boolean value) {
        this.locked = value;
    }

}
