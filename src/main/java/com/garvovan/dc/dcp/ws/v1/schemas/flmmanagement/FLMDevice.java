package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the output element order. Each name must match a field, so renaming a field
 * means editing this list too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLMDevice", propOrder = {
    "fileName",
    "type",
    "model",
    "name",
    "serial",
    "pem"
})
public class FLMDevice {

    // required only shapes the schema. JAXB does not enforce it when writing, and a null field is
    // simply left out of the XML.
    @XmlElement(required = true)
    protected String fileName;
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String model;
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String serial;
    // pem is kept as the exact text given, and nothing in this class parses or checks it.
    @XmlElement(required = true)
    protected String pem;

    /**
     * Gets the value of the fileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileName(String value) {
        // Every setter here stores the value as given with no checks. Passing null removes that
        // element from the output.
        this.fileName = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the model property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getModel() {
        return model;
    }

    /**
     * Sets the value of the model property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setModel(String value) {
        this.model = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the serial property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerial() {
        return serial;
    }

    /**
     * Sets the value of the serial property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerial(String value) {
        this.serial = value;
    }

    /**
     * Gets the value of the pem property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPem() {
        return pem;
    }

    /**
     * Sets the value of the pem property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPem(String value) {
        this.pem = value;
    }

}
