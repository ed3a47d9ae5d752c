package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputFeedConfig complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="InputFeedConfig"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="satellite" type="InputFeedConfigSatellite" minOccurs="0"/&gt;
 *         &lt;element name="network" type="InputFeedConfigNetwork" minOccurs="0"/&gt;
 *         &lt;element name="file" type="InputFeedConfigFile" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputFeedConfig", propOrder = {
    "name",
    "annotationText",
    "enabled",
    "satellite",
    "network",
    "file"
})
public class InputFeedConfig {

    // The XML element order is fixed by propOrder: name, annotationText, enabled, then the three
    // branches. Name is required in the schema, but the setter does not refuse null.
    @XmlElement(required = true)
    protected String name;
    // This element is optional. Null means it is omitted on marshalling, and an absent element
    // unmarshals as null.
    protected String annotationText;
    // This is a primitive, so a missing element reads as false and false is always marshalled.
    // Absent and disabled cannot be told apart.
    protected boolean enabled;
    // The satellite, network and file branches are independent and each optional. This class does
    // not tie them to InputFeedInfo.type, so any combination, including none, is held and
    // marshalled as set.
    protected InputFeedConfigSatellite satellite;
    protected InputFeedConfigNetwork network;
    protected InputFeedConfigFile file;

    /**
     * Obtient la valeur de la propriété name.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Définit la valeur de la propriété name.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Obtient la valeur de la propriété annotationText.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnnotationText() {
        return annotationText;
    }

    /**
     * Définit la valeur de la propriété annotationText.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

    /**
     * Obtient la valeur de la propriété enabled.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Définit la valeur de la propriété enabled.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Obtient la valeur de la propriété satellite.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedConfigSatellite }
     *     
     */
    public InputFeedConfigSatellite getSatellite() {
        return satellite;
    }

    /**
     * Définit la valeur de la propriété satellite.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedConfigSatellite }
     *     
     */
    public void setSatellite(InputFeedConfigSatellite value) {
        this.satellite = value;
    }

    /**
     * Obtient la valeur de la propriété network.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedConfigNetwork }
     *     
     */
    public InputFeedConfigNetwork getNetwork() {
        return network;
    }

    /**
     * Définit la valeur de la propriété network.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedConfigNetwork }
     *     
     */
    public void setNetwork(InputFeedConfigNetwork value) {
        this.network = value;
    }

    /**
     * Obtient la valeur de la propriété file.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedConfigFile }
     *     
     */
    public InputFeedConfigFile getFile() {
        return file;
    }

    /**
     * Définit la valeur de la propriété file.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedConfigFile }
     *     
     */
    public void setFile(InputFeedConfigFile value) {
        this.file = value;
    }

}
