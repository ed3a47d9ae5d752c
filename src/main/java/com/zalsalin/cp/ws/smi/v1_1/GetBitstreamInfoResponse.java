package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.BitstreamInfo;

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
    "info"
})
@XmlRootElement(name = "getBitstreamInfoResponse")
public class GetBitstreamInfoResponse {

    // The info element is required by the schema, but the setter stores whatever reference it
    // gets, including null. Callers must set it before the response is written.
    @XmlElement(required = true)
    protected BitstreamInfo info;

    /**
     * Gets the value of the info property.
     * 
     * @return
     *     possible object is
     *     {@link BitstreamInfo }
     *     
     */
    public BitstreamInfo getInfo() {
        return info;
    }

    /**
     * Sets the value of the info property.
     * 
     * @param value
     *     allowed object is
     *     {@link BitstreamInfo }
     *     
     */
    public void setInfo(BitstreamInfo value) {
        this.info = value;
    }

}
