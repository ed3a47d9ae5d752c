package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PasInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PasInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="bus" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="smartList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfSmartProperties" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PasInfo", propOrder = {
    "bus",
    "smartList"
})
public class PasInfo {

    // required = true marks bus as mandatory in the schema. JAXB does not enforce this by default,
    // so a null bus is just left out on marshal unless schema validation is turned on.
    @XmlElement(required = true)
    protected String bus;
    // smartList may be absent (minOccurs 0), so getSmartList can return null. Callers must check
    // for null before reading its entries.
    protected ArrayOfSmartProperties smartList;

    /**
     * Gets the value of the bus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBus() {
        return bus;
    }

    /**
     * Sets the value of the bus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBus(String value) {
        this.bus = value;
    }

    /**
     * Gets the value of the smartList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSmartProperties }
     *     
     */
    public ArrayOfSmartProperties getSmartList() {
        return smartList;
    }

    /**
     * Sets the value of the smartList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSmartProperties }
     *     
     */
    public void setSmartList(ArrayOfSmartProperties value) {
        this.smartList = value;
    }

}
