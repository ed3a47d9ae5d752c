package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the current audio status.
 * 	
 * 
 * <p>Java class for AudioInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AudioInfo", propOrder = {
    "mute",
    "fader",
    "monitor",
    "microphoneVolume",
    "microphoneDefined",
    "microphoneEnabled",
    "bitstreamSampleRate",
    "channelMode",
    "audioType",
    "input",
    "macroName",
    "delay",
    "surroundProcessing",
    "deriveLfe",
    "micProcessing",
    "eqPreset",
    "comment"
})
public class AudioInfo {

    // propOrder fixes the element order in the XML and must list every mapped field; adding a
    // field without an entry there makes JAXB context creation fail. mute, fader and delay are
    // primitive ints, so an absent element reads as 0, the same as an explicit 0.
    protected int mute;
    protected int fader;
    // required only marks the element as mandatory in the schema. The Java field still starts
    // null, and nothing here sets or checks it.
    @XmlElement(required = true)
    protected String monitor;
    // The XML names use underscores and differ from the field names. Changing a name attribute
    // changes the wire format; renaming only the field does not.
    @XmlElement(name = "microphone_volume")
    protected Integer microphoneVolume;
    // The wrapper types stay null when their element is absent, and a null value is left out when
    // marshalling.
    @XmlElement(name = "microphone_defined")
    protected Boolean microphoneDefined;
    @XmlElement(name = "microphone_enabled")
    protected Boolean microphoneEnabled;
    @XmlElement(name = "bitstream_sample_rate")
    protected String bitstreamSampleRate;
    @XmlElement(name = "channel_mode")
    protected String channelMode;
    @XmlElement(name = "audio_type")
    protected String audioType;
    @XmlElement(required = true)
    protected String input;
    @XmlElement(name = "macro_name", required = true)
    protected String macroName;
    protected int delay;
    @XmlElement(name = "surround_processing", required = true)
    protected String surroundProcessing;
    @XmlElement(name = "derive_lfe", required = true)
    protected String deriveLfe;
    @XmlElement(name = "mic_processing", required = true)
    protected String micProcessing;
    @XmlElement(name = "eq_preset", required = true)
    protected String eqPreset;
    @XmlElement(required = true)
    protected String comment;

    /**
     * Gets the value of the mute property.
     * 
     */
    public int getMute() {
        return mute;
    }

    /**
     * Sets the value of the mute property.
     * 
     */
    public void setMute(int value) {
        // No range check: any int, including a negative one, is stored as given.
        this.mute = value;
    }

    /**
     * Gets the value of the fader property.
     * 
     */
    public int getFader() {
        return fader;
    }

    /**
     * Sets the value of the fader property.
     * 
     */
    public void setFader(int value) {
        this.fader = value;
    }

    /**
     * Gets the value of the monitor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMonitor() {
        // May be null even though the element is required in the schema.
        return monitor;
    }

    /**
     * Sets the value of the monitor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMonitor(String value) {
        this.monitor = value;
    }

    /**
     * Gets the value of the microphoneVolume property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getMicrophoneVolume() {
        // Null means the element was absent. Unboxing the result into an int throws
        // NullPointerException.
        return microphoneVolume;
    }

    /**
     * Sets the value of the microphoneVolume property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setMicrophoneVolume(Integer value) {
        this.microphoneVolume = value;
    }

    /**
     * Gets the value of the microphoneDefined property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMicrophoneDefined() {
        // Returns Boolean, not boolean. A condition such as if (info.isMicrophoneDefined()) throws
        // NullPointerException when the element was absent; Boolean.TRUE.equals(...) treats null
        // as false.
        return microphoneDefined;
    }

    /**
     * Sets the value of the microphoneDefined property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMicrophoneDefined(Boolean value) {
        this.microphoneDefined = value;
    }

    /**
     * Gets the value of the microphoneEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMicrophoneEnabled() {
        return microphoneEnabled;
    }

    /**
     * Sets the value of the microphoneEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMicrophoneEnabled(Boolean value) {
        this.microphoneEnabled = value;
    }

    /**
     * Gets the value of the bitstreamSampleRate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBitstreamSampleRate() {
        // bitstreamSampleRate, channelMode and audioType are optional free-form strings. No format
        // or allowed values are checked here.
        return bitstreamSampleRate;
    }

    /**
     * Sets the value of the bitstreamSampleRate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBitstreamSampleRate(String value) {
        this.bitstreamSampleRate = value;
    }

    /**
     * Gets the value of the channelMode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChannelMode() {
        return channelMode;
    }

    /**
     * Sets the value of the channelMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChannelMode(String value) {
        this.channelMode = value;
    }

    /**
     * Gets the value of the audioType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAudioType() {
        return audioType;
    }

    /**
     * Sets the value of the audioType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAudioType(String value) {
        this.audioType = value;
    }

    /**
     * Gets the value of the input property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInput() {
        return input;
    }

    /**
     * Sets the value of the input property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInput(String value) {
        this.input = value;
    }

    /**
     * Gets the value of the macroName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMacroName() {
        // The element is macro_name in the XML. This is null until it is read or set, although it
        // is required.
        return macroName;
    }

    /**
     * Sets the value of the macroName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMacroName(String value) {
        this.macroName = value;
    }

    /**
     * Gets the value of the delay property.
     * 
     */
    public int getDelay() {
        // A plain int. Nothing here gives it a unit or limits its range.
        return delay;
    }

    /**
     * Sets the value of the delay property.
     * 
     */
    public void setDelay(int value) {
        this.delay = value;
    }

    /**
     * Gets the value of the surroundProcessing property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSurroundProcessing() {
        return surroundProcessing;
    }

    /**
     * Sets the value of the surroundProcessing property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSurroundProcessing(String value) {
        this.surroundProcessing = value;
    }

    /**
     * Gets the value of the deriveLfe property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeriveLfe() {
        return deriveLfe;
    }

    /**
     * Sets the value of the deriveLfe property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeriveLfe(String value) {
        this.deriveLfe = value;
    }

    /**
     * Gets the value of the micProcessing property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMicProcessing() {
        return micProcessing;
    }

    /**
     * Sets the value of the micProcessing property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMicProcessing(String value) {
        this.micProcessing = value;
    }

    /**
     * Gets the value of the eqPreset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEqPreset() {
        return eqPreset;
    }

    /**
     * Sets the value of the eqPreset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEqPreset(String value) {
        this.eqPreset = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

}
