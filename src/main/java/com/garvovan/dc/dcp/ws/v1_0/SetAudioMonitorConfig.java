package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.MonitorConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・Monitor設定を行う
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "monitorConfig"
})
@XmlRootElement(name = "SetAudioMonitorConfig")
public class SetAudioMonitorConfig {

    // Unmarshalled tokens are trimmed and inner whitespace collapsed, so " ab  c " becomes "ab c".
    // JAXB sets the field directly.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Mandatory only in the schema. Without schema validation a missing element is accepted and
    // this stays null.
    @XmlElement(required = true)
    protected MonitorConfig monitorConfig;
    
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
     * Gets the value of the monitorConfig property.
     * 
     * @return
     *     possible object is
     *     {@link MonitorConfig }
     *     
     */
    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }
    
    /**
     * Sets the value of the monitorConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link MonitorConfig }
     *     
     */
    public void setMonitorConfig(MonitorConfig value) {
        this.monitorConfig = value;
    }
}
