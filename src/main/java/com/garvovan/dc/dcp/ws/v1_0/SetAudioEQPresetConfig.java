package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqPresetConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・EQ プリセットを設定する
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "config"
})
@XmlRootElement(name = "SetAudioEQPresetConfig")
public class SetAudioEQPresetConfig {

    // Collapsed on unmarshal: leading and trailing whitespace go, and inner runs become one space,
    // so " ab  c " reads as "ab c".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // required marks the element mandatory in the schema, but JAXB without a schema does not check
    // it, so null is possible.
    @XmlElement(required = true)
    protected EqPresetConfig config;
    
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
     * Gets the value of the config property.
     * 
     * @return
     *     possible object is
     *     {@link EqPresetConfig }
     *     
     */
    public EqPresetConfig getConfig() {
        return config;
    }
    
    /**
     * Sets the value of the config property.
     * 
     * @param value
     *     allowed object is
     *     {@link EqPresetConfig }
     *     
     */
    public void setConfig(EqPresetConfig value) {
        this.config = value;
    }
}
