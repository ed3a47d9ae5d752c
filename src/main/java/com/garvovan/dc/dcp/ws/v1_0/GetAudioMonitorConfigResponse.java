package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.MonitorConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping one MonitorConfig. JAXB binds the field directly, so the accessors below are
 * not involved in (un)marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "monitorConfig"
})
@XmlRootElement(name = "GetAudioMonitorConfigResponse")
public class GetAudioMonitorConfigResponse {

    // Required only in the schema. There is no null check, and a missing element unmarshals as
    // null unless validation is on.
    @XmlElement(required = true)
    protected MonitorConfig monitorConfig;

    /**
     * Obtiene el valor de la propiedad monitorConfig.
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
     * Define el valor de la propiedad monitorConfig.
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
