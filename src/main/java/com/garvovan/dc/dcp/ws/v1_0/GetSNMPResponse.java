package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both type and value travel as plain strings with no adapter. Any whitespace inside them is kept
 * exactly as received.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "snmpType",
    "snmpValue"
})
@XmlRootElement(name = "GetSNMPResponse")
public class GetSNMPResponse {

    // Although marked required, a null snmpType or snmpValue is simply left out of the marshalled
    // XML. JAXB does not reject it unless schema validation is on.
    @XmlElement(required = true)
    protected String snmpType;
    @XmlElement(required = true)
    protected String snmpValue;

    /**
     * Obtient la valeur de la propriété snmpType.
     * 
     * @return possible object is {@link String }
     */
    public String getSnmpType() {
        return snmpType;
    }

    /**
     * Définit la valeur de la propriété snmpType.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSnmpType(String value) {
        this.snmpType = value;
    }

    /**
     * Obtient la valeur de la propriété snmpValue.
     * 
     * @return possible object is {@link String }
     */
    public String getSnmpValue() {
        return snmpValue;
    }

    /**
     * Définit la valeur de la propriété snmpValue.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSnmpValue(String value) {
        this.snmpValue = value;
    }

}
