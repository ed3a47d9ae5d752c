package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingKeyInjectedID complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SatelliteScramblingKeyInjectedID">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sw" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SatelliteScramblingKeyInjectedID", propOrder = {"sw"})
public class SatelliteScramblingKeyInjectedID {

    // Holds only sw, with no sid unlike the Biss forms. The setter stores any string, including
    // null, without checking.
    @XmlElement(required = true)
    protected String sw;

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
