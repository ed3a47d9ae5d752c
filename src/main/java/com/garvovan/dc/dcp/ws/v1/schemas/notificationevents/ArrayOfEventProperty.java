package com.garvovan.dc.dcp.ws.v1.schemas.notificationevents;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfEventProperty complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEventProperty", propOrder = { "property" })
public class ArrayOfEventProperty {

    // Stays null until getProperty runs. A null list and an empty list both produce no property
    // elements when marshalled.
    protected List<EventProperty> property;

    /**
     * Gets the value of the property property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the property property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getProperty().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EventProperty }
     *
     *
     * @return The value of the property property.
     */
    public List<EventProperty> getProperty() {
        // Lazy creation means callers never see null. Because the field itself is returned, edits
        // through it are what later gets marshalled.
        if (property == null)
            property = new ArrayList<EventProperty>();
        return this.property;
    }

}
