package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "kdmId",
    "target"
})
@XmlRootElement(name = "DeleteKDM")
public class DeleteKDM {

    // Field names must match the propOrder entries above. Renaming one without updating the list
    // makes JAXB context creation fail. Whitespace in the token is collapsed on read.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // The schema types this as anyURI, but it is held as a plain String. No URI syntax check
    // happens here, and unlike sessionId it gets no whitespace collapsing.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String kdmId;
    // This is optional. A null target leaves the element out of the XML entirely.
    protected DeviceTarget target;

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
     * Obtient la valeur de la propriété kdmId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKdmId() {
        return kdmId;
    }

    /**
     * Définit la valeur de la propriété kdmId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKdmId(String value) {
        this.kdmId = value;
    }

    /**
     * Obtient la valeur de la propriété target.
     * 
     * @return
     *     possible object is
     *     {@link DeviceTarget }
     *     
     */
    public DeviceTarget getTarget() {
        return target;
    }

    /**
     * Définit la valeur de la propriété target.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceTarget }
     *     
     */
    public void setTarget(DeviceTarget value) {
        this.target = value;
    }

}
