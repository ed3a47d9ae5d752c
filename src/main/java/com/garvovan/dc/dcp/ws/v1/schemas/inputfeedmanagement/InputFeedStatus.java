package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour InputFeedStatus complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="InputFeedStatus"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="running" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="signalLock" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="signalPresence" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}token"/&gt;
 *         &lt;element name="satellite" type="InputFeedStatusSatellite" minOccurs="0"/&gt;
 *         &lt;element name="network" type="InputFeedStatusNetwork" minOccurs="0"/&gt;
 *         &lt;element name="file" type="InputFeedStatusFile" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InputFeedStatus", propOrder = {
    "enabled",
    "running",
    "signalLock",
    "signalPresence",
    "status",
    "satellite",
    "network",
    "file"
})
public class InputFeedStatus {

    // The four flags are primitive booleans, so each is always marshalled, since a primitive
    // cannot be null. An absent element unmarshals as false, so "not reported" and false look the
    // same. They are not linked to InputFeedConfig.enabled.
    protected boolean enabled;
    protected boolean running;
    protected boolean signalLock;
    protected boolean signalPresence;
    // The status is bound from the shared common package as a token. The schema requires it, but
    // setStatus stores null, and a null status is left out on marshalling.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;
    // The satellite, network and file status types carry no fields, so only presence versus null
    // has meaning. When set, each marshals as an empty element, and all three are optional.
    protected InputFeedStatusSatellite satellite;
    protected InputFeedStatusNetwork network;
    protected InputFeedStatusFile file;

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
     * Obtient la valeur de la propriété running.
     * 
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Définit la valeur de la propriété running.
     * 
     */
    public void setRunning(boolean value) {
        this.running = value;
    }

    /**
     * Obtient la valeur de la propriété signalLock.
     * 
     */
    public boolean isSignalLock() {
        return signalLock;
    }

    /**
     * Définit la valeur de la propriété signalLock.
     * 
     */
    public void setSignalLock(boolean value) {
        this.signalLock = value;
    }

    /**
     * Obtient la valeur de la propriété signalPresence.
     * 
     */
    public boolean isSignalPresence() {
        return signalPresence;
    }

    /**
     * Définit la valeur de la propriété signalPresence.
     * 
     */
    public void setSignalPresence(boolean value) {
        this.signalPresence = value;
    }

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getStatus() {
        return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setStatus(WorkingStatusInfo value) {
        this.status = value;
    }

    /**
     * Obtient la valeur de la propriété satellite.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedStatusSatellite }
     *     
     */
    public InputFeedStatusSatellite getSatellite() {
        return satellite;
    }

    /**
     * Définit la valeur de la propriété satellite.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedStatusSatellite }
     *     
     */
    public void setSatellite(InputFeedStatusSatellite value) {
        this.satellite = value;
    }

    /**
     * Obtient la valeur de la propriété network.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedStatusNetwork }
     *     
     */
    public InputFeedStatusNetwork getNetwork() {
        return network;
    }

    /**
     * Définit la valeur de la propriété network.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedStatusNetwork }
     *     
     */
    public void setNetwork(InputFeedStatusNetwork value) {
        this.network = value;
    }

    /**
     * Obtient la valeur de la propriété file.
     * 
     * @return
     *     possible object is
     *     {@link InputFeedStatusFile }
     *     
     */
    public InputFeedStatusFile getFile() {
        return file;
    }

    /**
     * Définit la valeur de la propriété file.
     * 
     * @param value
     *     allowed object is
     *     {@link InputFeedStatusFile }
     *     
     */
    public void setFile(InputFeedStatusFile value) {
        this.file = value;
    }

}
