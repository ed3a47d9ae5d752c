package com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FeatureInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureInfo", propOrder = {
    "name",
    "enabled"
})
public class FeatureInfo {

    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected FeatureName name;
    protected boolean enabled;

    /**
     * Gets the value of the name property.
     * 
     */
    public FeatureName getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(FeatureName value) {
        this.name = value;
    }

    /**
     * Gets the value of the enabled property.
     * 
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

}
