package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingKeyBiss1 complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SatelliteScramblingKeyBiss1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sid" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="sw" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SatelliteScramblingKeyBiss1", propOrder = {"sid", "sw"})
public class SatelliteScramblingKeyBiss1 {

    // sid is a long so it can hold unsignedInt values up to 4294967295. A document without sid
    // leaves it 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long sid;
    // The schema requires sw, but its format is not checked here. Any string, or null, is stored
    // as given.
    @XmlElement(required = true)
    protected String sw;

    /**
     * Gets the value of the sid property.
     */
    public long getSid() {
        return sid;
    }

    /**
     * Sets the value of the sid property.
     */
    public void setSid(long value) {
        this.sid = value;
    }

    /**
     * Gets the value of the sw property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSw() {
        return sw;
    }

    /**
     * Sets the value of the sw property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSw(String value) {
        this.sw = value;
    }

}
