package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement.ArrayOfFlmDevice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "flmDevices"
})
@XmlRootElement(name = "GetFLMDevicesResponse")
public class GetFLMDevicesResponse {

    // Required in the schema but unchecked at runtime, so this may be null after unmarshalling an
    // unvalidated reply. The getter hands back this same instance; no copy is made.
    @XmlElement(required = true)
    protected ArrayOfFlmDevice flmDevices;

    /**
     * Obtient la valeur de la propri√©t√© flmDevices.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfFlmDevice }
     *     
     */
    public ArrayOfFlmDevice getFlmDevices() {
        return flmDevices;
    }

    /**
     * D√©finit la valeur de la propri√©t√© flmDevices.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfFlmDevice }
     *     
     */
    public void setFlmDevices(ArrayOfFlmDevice value) {
        this.flmDevices = value;
    }

}
