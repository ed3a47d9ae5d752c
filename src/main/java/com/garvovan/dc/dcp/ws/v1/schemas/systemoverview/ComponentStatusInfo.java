package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the list of components that compose
 * 	the system.
 * 	
 * 
 * <p>Java class for ComponentStatusInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComponentStatusInfo", propOrder = {
    "name",
    "status"
})
public class ComponentStatusInfo {

    // Both name and status are required in the schema, yet both start null and the setters accept
    // null. A reader of a response should not assume either is set.
    @XmlElement(required = true)
    protected String name;
    // Declared as xs:token in the schema. The text must match a WorkingStatusInfo value, and the
    // field is null when absent.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;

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
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setStatus(WorkingStatusInfo value) {
        this.status = value;
    }

}
