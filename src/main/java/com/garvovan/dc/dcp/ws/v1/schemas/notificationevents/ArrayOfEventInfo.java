package com.garvovan.dc.dcp.ws.v1.schemas.notificationevents;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfEventInfo complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfEventInfo", propOrder = { "event" })
public class ArrayOfEventInfo {

    // Stays null until getEvent runs. A null list and an empty list both marshal with no event
    // elements.
    protected List<EventInfo> event;

    /**
     * Gets the value of the event property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the event property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getEvent().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EventInfo }
     *
     *
     * @return The value of the event property.
     */
    public List<EventInfo> getEvent() {
        // Callers never receive null. The returned list is the field itself, so additions or
        // removals go straight into this object.
        if (event == null)
            event = new ArrayList<EventInfo>();
        return this.event;
    }

}
