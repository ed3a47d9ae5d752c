package com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Network complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="Network">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="interface" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="configurable" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Network", propOrder = { "_interface", "configurable" })
public class Network {
    
    // The XML element is named interface, which is a Java keyword, hence the underscore. propOrder
    // must name the field, not the element.
    @XmlElement(name = "interface", required = true)
    protected String _interface;
    // This is a primitive, so a missing configurable element reads as false, and the value is
    // always written out.
    protected boolean configurable;

    public String getInterface() {
        return _interface;
    }

    public void setInterface(String value) {
        this._interface = value;
    }

    public boolean isConfigurable() {
        return configurable;
    }

    public void setConfigurable(boolean value) {
        this.configurable = value;
    }

}
