package com.zalsalin.cp.ws.smi.v1_0;

import org.w3._2005._05.xmlmime.Base64Binary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "atmosConfig"
})
@XmlRootElement(name = "getAtmosConfigResponse")
public class GetAtmosConfigResponse {

    @XmlElement(required = true)
    protected Base64Binary atmosConfig;

    /**
     * Gets the value of the atmosConfig property.
     * 
     */
    public Base64Binary getAtmosConfig() {
        return atmosConfig;
    }

    /**
     * Sets the value of the atmosConfig property.
     * 
     */
    public void setAtmosConfig(Base64Binary value) {
        this.atmosConfig = value;
    }

}
