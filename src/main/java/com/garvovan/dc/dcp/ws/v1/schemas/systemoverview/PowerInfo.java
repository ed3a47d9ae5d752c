package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PowerInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="PowerInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="powerState" type="PowerStateInfo"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PowerInfo", propOrder = {
    "powerState"
})
public class PowerInfo {

    // This is the only element of the type. It is written as the XML string of a PowerStateInfo
    // constant, for example "StandbyInProgress". A null value is omitted when marshalled despite
    // required.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected PowerStateInfo powerState;

    /**
     * Gets the value of the powerState property.
     * 
     * @return
     *     possible object is
     *     {@link PowerStateInfo }
     *     
     */
    public PowerStateInfo getPowerState() {
        // Returns null if the element was absent on input.
        return powerState;
    }

    /**
     * Sets the value of the powerState property.
     * 
     * @param value
     *     allowed object is
     *     {@link PowerStateInfo }
     *     
     */
    public void setPowerState(PowerStateInfo value) {
        this.powerState = value;
    }

}
