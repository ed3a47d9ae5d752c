package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SatelliteScramblingKey complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="SatelliteScramblingKey">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="type" type="SatelliteScramblingKeyType"/>
 *         &lt;element name="biss-1" type="SatelliteScramblingKeyBiss1" minOccurs="0"/>
 *         &lt;element name="biss-e" type="SatelliteScramblingKeyBissE" minOccurs="0"/>
 *         &lt;element name="injected-id" type="SatelliteScramblingKeyInjectedID" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SatelliteScramblingKey", propOrder = {
        "type",
        "biss1",
        "bissE",
        "injectedId"
})
public class SatelliteScramblingKey {

    // type is required and mapped as a token, so its text is "Biss-1", "Biss-E" or "Injected-ID".
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatelliteScramblingKeyType type;
    // propOrder lists Java field names, and @XmlElement maps biss1 to the element "biss-1". All
    // three key bodies are optional and independent, and nothing here ties which one is set to
    // type, so callers must keep them consistent.
    @XmlElement(name = "biss-1")
    protected SatelliteScramblingKeyBiss1 biss1;
    // bissE maps to the element "biss-e". Renaming the Java field without updating propOrder
    // breaks the type mapping.
    @XmlElement(name = "biss-e")
    protected SatelliteScramblingKeyBissE bissE;
    // injectedId maps to "injected-id". If all three bodies are null, only the type element is
    // written.
    @XmlElement(name = "injected-id")
    protected SatelliteScramblingKeyInjectedID injectedId;

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link SatelliteScramblingKeyType }
     */
    public SatelliteScramblingKeyType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link SatelliteScramblingKeyType }
     */
    public void setType(SatelliteScramblingKeyType value) {
        this.type = value;
    }

    /**
     * Gets the value of the biss1 property.
     *
     * @return possible object is
     * {@link SatelliteScramblingKeyBiss1 }
     */
    public SatelliteScramblingKeyBiss1 getBiss1() {
        return biss1;
    }

    /**
     * Sets the value of the biss1 property.
     *
     * @param value allowed object is
     *              {@link SatelliteScramblingKeyBiss1 }
     */
    public void setBiss1(SatelliteScramblingKeyBiss1 value) {
        this.biss1 = value;
    }

    /**
     * Gets the value of the bissE property.
     *
     * @return possible object is
     * {@link SatelliteScramblingKeyBissE }
     */
    public SatelliteScramblingKeyBissE getBissE() {
        return bissE;
    }

    /**
     * Sets the value of the bissE property.
     *
     * @param value allowed object is
     *              {@link SatelliteScramblingKeyBissE }
     */
    public void setBissE(SatelliteScramblingKeyBissE value) {
        this.bissE = value;
    }

    /**
     * Gets the value of the injectedId property.
     *
     * @return possible object is
     * {@link SatelliteScramblingKeyInjectedID }
     */
    public SatelliteScramblingKeyInjectedID getInjectedId() {
        return injectedId;
    }

    /**
     * Sets the value of the injectedId property.
     *
     * @param value allowed object is
     *              {@link SatelliteScramblingKeyInjectedID }
     */
    public void setInjectedId(SatelliteScramblingKeyInjectedID value) {
        this.injectedId = value;
    }

}
