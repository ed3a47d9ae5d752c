package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systemoverview.ArrayOfComponentStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "storage",
        "hardware",
        "network",
        "projectors",
        "securityManager",
        "time",
        "administration",
        "playback",
        "security",
        "connections",
        "inputFeeds",
        "outputFeeds",
        "avInputs",
        "avOutputs",
        "nas",
        "installation",
        "audio"
})
@XmlRootElement(name = "GetSystemStatusResponse")
public class GetSystemStatusResponse {

    // Access type is FIELD, so JAXB reads and writes these fields directly. The setters below are
    // bypassed during unmarshalling, and any logic added to them would not run for incoming
    // messages.
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo storage;
    // propOrder lists Java field names, not XML element names. If a field is renamed without
    // updating that list, creating the JAXBContext for this class fails.
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo hardware;
    // required = true only marks the element as mandatory in the schema. Without schema
    // validation, an unmarshalled response still holds null here if the element was missing.
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo network;
    // projectors and securityManager have no required flag, so they are optional elements. Each
    // stays null when the response leaves it out.
    protected ArrayOfComponentStatusInfo projectors;
    protected ArrayOfComponentStatusInfo securityManager;
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo time;
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo administration;
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo playback;
    @XmlElement(required = true)
    protected ArrayOfComponentStatusInfo security;
    // connections through audio are optional as well. A null here means the element was absent
    // from the message, so callers must check before use.
    protected ArrayOfComponentStatusInfo connections;
    protected ArrayOfComponentStatusInfo inputFeeds;
    protected ArrayOfComponentStatusInfo outputFeeds;
    // The element name on the wire is AvInputs, with a capital A, unlike the other elements here,
    // while the propOrder entry still uses the field name avInputs. Changing either name breaks
    // the mapping.
    @XmlElement(name = "AvInputs")
    protected ArrayOfComponentStatusInfo avInputs;
    // The same rule applies here: the element name on the wire is AvOutputs, and propOrder uses
    // avOutputs.
    @XmlElement(name = "AvOutputs")
    protected ArrayOfComponentStatusInfo avOutputs;
    protected ArrayOfComponentStatusInfo nas;
    protected ArrayOfComponentStatusInfo installation;
    protected ArrayOfComponentStatusInfo audio;

    /**
     * Gets the value of the storage property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getStorage() {
        // Getters return the stored reference, not a copy, so changes made through the returned
        // object show up in this response.
        return storage;
    }

    /**
     * Sets the value of the storage property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setStorage(ArrayOfComponentStatusInfo value) {
        // Setters store the value without checks. Null is accepted even for properties marked
        // required above.
        this.storage = value;
    }

    /**
     * Gets the value of the hardware property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getHardware() {
        return hardware;
    }

    /**
     * Sets the value of the hardware property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setHardware(ArrayOfComponentStatusInfo value) {
        this.hardware = value;
    }

    /**
     * Gets the value of the network property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getNetwork() {
        return network;
    }

    /**
     * Sets the value of the network property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setNetwork(ArrayOfComponentStatusInfo value) {
        this.network = value;
    }

    /**
     * Gets the value of the projectors property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getProjectors() {
        // Returns null when the projectors element was not present.
        return projectors;
    }

    /**
     * Sets the value of the projectors property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setProjectors(ArrayOfComponentStatusInfo value) {
        this.projectors = value;
    }

    /**
     * Gets the value of the securityManager property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getSecurityManager() {
        // Returns null when the securityManager element was not present.
        return securityManager;
    }

    /**
     * Sets the value of the securityManager property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setSecurityManager(ArrayOfComponentStatusInfo value) {
        this.securityManager = value;
    }

    /**
     * Gets the value of the time property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getTime() {
        return time;
    }

    /**
     * Sets the value of the time property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setTime(ArrayOfComponentStatusInfo value) {
        this.time = value;
    }

    /**
     * Gets the value of the administration property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getAdministration() {
        return administration;
    }

    /**
     * Sets the value of the administration property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setAdministration(ArrayOfComponentStatusInfo value) {
        this.administration = value;
    }

    /**
     * Gets the value of the playback property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getPlayback() {
        return playback;
    }

    /**
     * Sets the value of the playback property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setPlayback(ArrayOfComponentStatusInfo value) {
        this.playback = value;
    }

    /**
     * Gets the value of the security property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getSecurity() {
        return security;
    }

    /**
     * Sets the value of the security property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setSecurity(ArrayOfComponentStatusInfo value) {
        this.security = value;
    }

    /**
     * Gets the value of the connections property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getConnections() {
        return connections;
    }

    /**
     * Sets the value of the connections property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setConnections(ArrayOfComponentStatusInfo value) {
        this.connections = value;
    }

    /**
     * Gets the value of the inputFeeds property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getInputFeeds() {
        return inputFeeds;
    }

    /**
     * Sets the value of the inputFeeds property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setInputFeeds(ArrayOfComponentStatusInfo value) {
        this.inputFeeds = value;
    }

    /**
     * Gets the value of the outputFeeds property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getOutputFeeds() {
        return outputFeeds;
    }

    /**
     * Sets the value of the outputFeeds property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setOutputFeeds(ArrayOfComponentStatusInfo value) {
        this.outputFeeds = value;
    }

    /**
     * Gets the value of the avInputs property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getAvInputs() {
        return avInputs;
    }

    /**
     * Sets the value of the avInputs property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setAvInputs(ArrayOfComponentStatusInfo value) {
        this.avInputs = value;
    }

    /**
     * Gets the value of the avOutputs property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getAvOutputs() {
        return avOutputs;
    }

    /**
     * Sets the value of the avOutputs property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setAvOutputs(ArrayOfComponentStatusInfo value) {
        this.avOutputs = value;
    }

    /**
     * Gets the value of the nas property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getNas() {
        return nas;
    }

    /**
     * Sets the value of the nas property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setNas(ArrayOfComponentStatusInfo value) {
        this.nas = value;
    }

    /**
     * Gets the value of the installation property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getInstallation() {
        return installation;
    }

    /**
     * Sets the value of the installation property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setInstallation(ArrayOfComponentStatusInfo value) {
        this.installation = value;
    }

    /**
     * Gets the value of the audio property.
     *
     * @return possible object is
     * {@link ArrayOfComponentStatusInfo }
     */
    public ArrayOfComponentStatusInfo getAudio() {
        return audio;
    }

    /**
     * Sets the value of the audio property.
     *
     * @param value allowed object is
     *              {@link ArrayOfComponentStatusInfo }
     */
    public void setAudio(ArrayOfComponentStatusInfo value) {
        this.audio = value;
    }

}
