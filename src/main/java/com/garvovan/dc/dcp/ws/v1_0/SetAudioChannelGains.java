package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfEqGain;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqCurveEltTypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・プリセットのEQカーブにゲインを設定する
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "eqPresetId",
        "eltType",
        "gains"
})
@XmlRootElement(name = "SetAudioChannelGains")
public class SetAudioChannelGains {

    // The incoming token is trimmed and inner whitespace collapsed, so " ab  c " becomes "ab c".
    // The field name must match the "sessionId" entry in propOrder.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // xs:unsignedInt runs from 0 to 4294967295, past Integer.MAX_VALUE, hence long. Callers keep
    // it within that range. As a primitive, an absent element reads as 0, the same as preset 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    // Written as an xs:token whose text comes from the EqCurveEltTypes enum constants. Unknown
    // text cannot map to a constant.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // Mandatory only in the schema sense. A request unmarshalled without validation may still hold
    // null here.
    @XmlElement(required = true)
    protected ArrayOfEqGain gains;
    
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
     * Gets the value of the eltType property.
     * 
     * @return
     *     possible object is
     *     {@link EqCurveEltTypes }
     *     
     */
    public EqCurveEltTypes getEltType() {
        return eltType;
    }
    
    /**
     * Sets the value of the eltType property.
     * 
     * @param value
     *     allowed object is
     *     {@link EqCurveEltTypes }
     *     
     */
    public void setEltType(EqCurveEltTypes value) {
        this.eltType = value;
    }
    
    /**
     * Gets the value of the gains property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfEqGain }
     *     
     */
    public ArrayOfEqGain getGains() {
        return gains;
    }
    
    /**
     * Sets the value of the gains property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfEqGain }
     *     
     */
    public void setGains(ArrayOfEqGain value) {
        this.gains = value;
    }
}
