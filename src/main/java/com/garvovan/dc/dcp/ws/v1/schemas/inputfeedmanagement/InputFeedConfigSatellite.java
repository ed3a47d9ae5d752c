package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputFeedConfigSatellite complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="InputFeedConfigSatellite"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="modulation" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="frequency" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="LOfrequency" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="fec" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="disceq" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="symbolRate" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/&gt;
 *         &lt;element name="polarity" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="tone" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="inversion" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="keys" type="ArraySatelliteScramblingKey"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputFeedConfigSatellite", propOrder = {
    "modulation",
    "frequency",
    "lOfrequency",
    "fec",
    "disceq",
    "symbolRate",
    "polarity",
    "tone",
    "inversion",
    "keys"
})
public class InputFeedConfigSatellite {

    // propOrder lists Java field names, so it reads lOfrequency, not LOfrequency, and it fixes the
    // XML order. Modulation is a required token bound to SatelliteModulation, but the setter
    // accepts null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatelliteModulation modulation;
    // unsignedInt is held in a long with no range check. No unit is stated here, and a missing
    // element leaves 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long frequency;
    // The XML tag "LOfrequency" differs in case from the field, so the explicit name keeps the
    // tag. The accessors are getLOfrequency and setLOfrequency.
    @XmlElement(name = "LOfrequency")
    @XmlSchemaType(name = "unsignedInt")
    protected long lOfrequency;
    // FEC is a free string, not an enum, so any text passes through untouched, whitespace
    // included.
    @XmlElement(required = true)
    protected String fec;
    // A required token bound to SateliteDisceq. The setter stores null without checking.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SateliteDisceq disceq;
    // unsignedInt is held in a long. The primitive default of 0 cannot be told apart from a sent
    // zero.
    @XmlSchemaType(name = "unsignedInt")
    protected long symbolRate;
    // Polarity, tone and inversion are each a required token bound to its own enum type. A null
    // value leaves that element out on marshalling.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatellitePolarity polarity;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatelliteTone tone;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SatelliteInversion inversion;
    // The keys wrapper is required even when there are no scrambling keys. getKeys returns null
    // until setKeys or unmarshalling fills it, unlike the lazily created list inside the wrapper.
    @XmlElement(required = true)
    protected ArraySatelliteScramblingKey keys;

    /**
     * Obtient la valeur de la propriété modulation.
     * 
     * @return
     *     possible object is
     *     {@link SatelliteModulation }
     *     
     */
    public SatelliteModulation getModulation() {
        return modulation;
    }

    /**
     * Définit la valeur de la propriété modulation.
     * 
     * @param value
     *     allowed object is
     *     {@link SatelliteModulation }
     *     
     */
    public void setModulation(SatelliteModulation value) {
        this.modulation = value;
    }

    /**
     * Obtient la valeur de la propriété frequency.
     * 
     */
    public long getFrequency() {
        return frequency;
    }

    /**
     * Définit la valeur de la propriété frequency.
     * 
     */
    public void setFrequency(long value) {
        this.frequency = value;
    }

    /**
     * Obtient la valeur de la propriété lOfrequency.
     * 
     */
    public long getLOfrequency() {
        return lOfrequency;
    }

    /**
     * Définit la valeur de la propriété lOfrequency.
     * 
     */
    public void setLOfrequency(long value) {
        this.lOfrequency = value;
    }

    /**
     * Obtient la valeur de la propriété fec.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFec() {
        return fec;
    }

    /**
     * Définit la valeur de la propriété fec.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFec(String value) {
        this.fec = value;
    }

    /**
     * Obtient la valeur de la propriété disceq.
     * 
     * @return
     *     possible object is
     *     {@link SateliteDisceq }
     *     
     */
    public SateliteDisceq getDisceq() {
        return disceq;
    }

    /**
     * Définit la valeur de la propriété disceq.
     * 
     * @param value
     *     allowed object is
     *     {@link SateliteDisceq }
     *     
     */
    public void setDisceq(SateliteDisceq value) {
        this.disceq = value;
    }

    /**
     * Obtient la valeur de la propriété symbolRate.
     * 
     */
    public long getSymbolRate() {
        return symbolRate;
    }

    /**
     * Définit la valeur de la propriété symbolRate.
     * 
     */
    public void setSymbolRate(long value) {
        this.symbolRate = value;
    }

    /**
     * Obtient la valeur de la propriété polarity.
     * 
     * @return
     *     possible object is
     *     {@link SatellitePolarity }
     *     
     */
    public SatellitePolarity getPolarity() {
        return polarity;
    }

    /**
     * Définit la valeur de la propriété polarity.
     * 
     * @param value
     *     allowed object is
     *     {@link SatellitePolarity }
     *     
     */
    public void setPolarity(SatellitePolarity value) {
        this.polarity = value;
    }

    /**
     * Obtient la valeur de la propriété tone.
     * 
     * @return
     *     possible object is
     *     {@link SatelliteTone }
     *     
     */
    public SatelliteTone getTone() {
        return tone;
    }

    /**
     * Définit la valeur de la propriété tone.
     * 
     * @param value
     *     allowed object is
     *     {@link SatelliteTone }
     *     
     */
    public void setTone(SatelliteTone value) {
        this.tone = value;
    }

    /**
     * Obtient la valeur de la propriété inversion.
     * 
     * @return
     *     possible object is
     *     {@link SatelliteInversion }
     *     
     */
    public SatelliteInversion getInversion() {
        return inversion;
    }

    /**
     * Définit la valeur de la propriété inversion.
     * 
     * @param value
     *     allowed object is
     *     {@link SatelliteInversion }
     *     
     */
    public void setInversion(SatelliteInversion value) {
        this.inversion = value;
    }

    /**
     * Obtient la valeur de la propriété keys.
     * 
     * @return
     *     possible object is
     *     {@link ArraySatelliteScramblingKey }
     *     
     */
    public ArraySatelliteScramblingKey getKeys() {
        return keys;
    }

    /**
     * Définit la valeur de la propriété keys.
     * 
     * @param value
     *     allowed object is
     *     {@link ArraySatelliteScramblingKey }
     *     
     */
    public void setKeys(ArraySatelliteScramblingKey value) {
        this.keys = value;
    }

}
