package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the current export status.
 * 	
 * 
 * <p>Java class for ExportInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportInfo", propOrder = {
    "activeTasks"
})
public class ExportInfo {

    // Primitive boolean, so a missing activeTasks element reads as false, the same as an explicit
    // false.
    protected boolean activeTasks;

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

}
