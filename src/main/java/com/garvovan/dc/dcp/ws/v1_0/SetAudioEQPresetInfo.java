package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・EQプリセットの情報を設定する
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "eqPresetId",
        "presetName",
        "defined"
})
@XmlRootElement(name = "SetAudioEQPresetInfo")
public class SetAudioEQPresetInfo {

    // The token adapter trims and collapses whitespace, so " ab  c " arrives as "ab c". This
    // differs from presetName below.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // unsignedInt goes up to 4294967295, which overflows int, so a long holds it. As a primitive
    // it reads 0 when the element is absent.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    // No adapter here, so surrounding and inner whitespace in the name are kept exactly as sent.
    @XmlElement(required = true)
    protected String presetName;
    // Primitive boolean: an absent element reads as false and cannot be told apart from an
    // explicit false. It is always written on marshal.
    protected boolean defined;
    
    /**
     * Gets the value of the sessionId property.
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
     * Sets the value of the sessionId property.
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
     * Gets the value of the eqPresetId property.
     * 
     */
    public long getEqPresetId() {
        return eqPresetId;
    }
    
    /**
     * Sets the value of the eqPresetId property.
     * 
     */
    public void setEqPresetId(long value) {
        this.eqPresetId = value;
    }
    
    /**
     * Gets the value of the presetName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPresetName() {
        return presetName;
    }
    
    /**
     * Sets the value of the presetName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPresetName(String value) {
        this.presetName = value;
    }
    
    /**
     * Gets the value of the defined property.
     * 
     */
    public boolean isDefined() {
        return defined;
    }
    
    /**
     * Sets the value of the defined property.
     * 
     */
    public void setDefined(boolean value) {
        this.defined = value;
    }
}
