package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the current ingest status.
 * 	
 * 
 * <p>Java class for IngestInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestInfo", propOrder = {
    "activeTasks",
    "psdWarning",
    "psdError",
    "driveWithMultipleCPL"
})
public class IngestInfo {

    // activeTasks is primitive and defaults to false. The three flags below are Boolean and stay
    // null when their elements are absent.
    protected boolean activeTasks;
    protected Boolean psdWarning;
    protected Boolean psdError;
    // No name attribute is given, so the element name follows the field, including the upper-case
    // CPL. Renaming the field renames the element.
    protected Boolean driveWithMultipleCPL;

    /**
     * Gets the value of the activeTasks property.
     * 
     */
    public boolean isActiveTasks() {
        return activeTasks;
    }

    /**
     * Sets the value of the activeTasks property.
     * 
     */
    public void setActiveTasks(boolean value) {
        this.activeTasks = value;
    }

    /**
     * Gets the value of the psdWarning property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPsdWarning() {
        // Returns Boolean. Null means absent, and unboxing it in a condition throws
        // NullPointerException.
        return psdWarning;
    }

    /**
     * Sets the value of the psdWarning property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPsdWarning(Boolean value) {
        this.psdWarning = value;
    }

    /**
     * Gets the value of the psdError property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPsdError() {
        return psdError;
    }

    /**
     * Sets the value of the psdError property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPsdError(Boolean value) {
        this.psdError = value;
    }

    /**
     * Gets the value of the driveWithMultipleCPL property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDriveWithMultipleCPL() {
        return driveWithMultipleCPL;
    }

    /**
     * Sets the value of the driveWithMultipleCPL property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDriveWithMultipleCPL(Boolean value) {
        this.driveWithMultipleCPL = value;
    }

}
