package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MsNasProperty complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MsNasProperty", propOrder = {
    "propertyName",
    "propertyValue"
})
public class MsNasProperty {

    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected String propertyName;
    @XmlElement(required = true)
    protected String propertyValue;

    /**
     * Gets the value of the propertyName property.
     * 
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the value of the propertyName property.
     * 
     */
    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    /**
     * Gets the value of the propertyValue property.
     * 
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * Sets the value of the propertyValue property.
     * 
     */
    public void setPropertyValue(String value) {
        this.propertyValue = value;
    }

}
