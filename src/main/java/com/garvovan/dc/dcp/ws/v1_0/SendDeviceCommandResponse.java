package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionResults;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ・デバイスへ送信したコマンドの結果
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "results"
})
@XmlRootElement(name = "SendDeviceCommandResponse")
public class SendDeviceCommandResponse {

    // With field access JAXB reads and writes this field directly, so its name must stay "results"
    // to match propOrder. It is not marked required, so a response without the element leaves it
    // null.
    protected DeviceActionResults results;
    
    /**
     * Gets the value of the results property.
     * 
     * @return
     *     possible object is
     *     {@link DeviceActionResults }
     *     
     */
    public DeviceActionResults getResults() {
        return results;
    }
    
    /**
     * Sets the value of the results property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceActionResults }
     *     
     */
    public void setResults(DeviceActionResults value) {
        this.results = value;
    }
}
