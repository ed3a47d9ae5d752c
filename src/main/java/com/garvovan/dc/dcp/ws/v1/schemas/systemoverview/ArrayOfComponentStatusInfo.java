package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		The system overview operation will output the list of components and their status
 * 	
 * 
 * <p>Java class for ArrayOfComponentStatusInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfComponentStatusInfo", propOrder = {
    "component"
})
public class ArrayOfComponentStatusInfo {

    // Because access is by field, JAXB fills this list directly when reading XML. It stays null
    // until then or until the getter runs. There is no setter, so callers change the contents only
    // through the returned list.
    protected List<ComponentStatusInfo> component;

    /**
     * Gets the value of the component property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the component property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getComponent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ComponentStatusInfo }
     * 
     * 
     */
    public List<ComponentStatusInfo> getComponent() {
        // Creating the list on first access means the getter never returns null. An object with no
        // component elements reads as an empty list.
        if (component == null) {
            component = new ArrayList<ComponentStatusInfo>();
        }
        return this.component;
    }
}
