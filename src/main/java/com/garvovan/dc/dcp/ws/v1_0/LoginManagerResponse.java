package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both values are plain strings with no collapsing adapter, so they reach the caller exactly as
 * sent. required only marks the schema; without validation, a missing element unmarshals as null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "snmpType",
    "snmpValue"
})
@XmlRootElement(name = "LoginManagerResponse")
public class LoginManagerResponse {

    @XmlElement(required = true)
    protected String snmpType;
    @XmlElement(required = true)
    protected String snmpValue;

    /**
     * Gets the value of the snmpType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSnmpType() {
        return snmpType;
    }

    /**
     * Sets the value of the snmpType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSnmpType(String value) {
        this.snmpType = value;
    }

    /**
     * Gets the value of the snmpValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSnmpValue() {
        return snmpValue;
    }

    /**
     * Sets the value of the snmpValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSnmpValue(String value) {
        this.snmpValue = value;
    }

}
