package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.AudioPreferences;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Request root bound by field, so JAXB reads and writes the fields directly and ignores the
 * accessors. The propOrder list fixes the element order, and any renamed field must be renamed
 * there too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "audioPreferences"
})
@XmlRootElement(name = "SetAudioPrefs")
public class SetAudioPrefs {

    // On unmarshal the collapsing adapter trims the id and squeezes inner whitespace runs, so " ab
    // c " arrives as "ab c".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Required only for schema generation; without validation it can still be null after
    // unmarshal.
    @XmlElement(required = true)
    protected AudioPreferences audioPreferences;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the audioPreferences property.
     *
     * @return possible object is {@link AudioPreferences }
     */
    public AudioPreferences getAudioPreferences() {
        return audioPreferences;
    }

    /**
     * Sets the value of the audioPreferences property.
     *
     * @param value allowed object is {@link AudioPreferences }
     */
    public void setAudioPreferences(AudioPreferences value) {
        this.audioPreferences = value;
    }

}
