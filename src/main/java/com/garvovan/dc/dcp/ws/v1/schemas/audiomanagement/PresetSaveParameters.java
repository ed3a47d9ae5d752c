package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PresetSaveParameters complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PresetSaveParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="eqPresetName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetSaveParameters", propOrder = {
    "eqPresetName"
})
public class PresetSaveParameters {

    // This is the only element of the type. The schema requires it, yet the field stays null after
    // reading a message that omitted it.
    @XmlElement(required = true)
    protected String eqPresetName;

    /**
     * Gets the value of the eqPresetName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEqPresetName() {
        return eqPresetName;
    }

    /**
     * Sets the value of the eqPresetName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEqPresetName(String value) {
        // The value is stored as given. Neither null nor an empty name is rejected here.
        this.eqPresetName = value;
    }

}
