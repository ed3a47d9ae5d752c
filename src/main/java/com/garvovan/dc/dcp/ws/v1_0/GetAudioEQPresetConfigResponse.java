/*
 * JAXB root element returning one EQ preset configuration as a required config element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqPresetConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "config"
})
@XmlRootElement(name = "GetAudioEQPresetConfigResponse")
public class GetAudioEQPresetConfigResponse {

    // JAXB fills this field directly on unmarshal; required makes the element mandatory in a
    // generated schema, but without schema validation a null value is not rejected.
    @XmlElement(required = true)
    protected EqPresetConfig config;

    public EqPresetConfig getConfig() {
        return config;
    }

    public void setConfig(EqPresetConfig value) {
        this.config = value;
    }

}
