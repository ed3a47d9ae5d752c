package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB sets event directly through the field, bypassing this getter. propOrder must keep naming
 * the field exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfIngestTaskEvent", propOrder = {
    "event"
})
public class ArrayOfIngestTaskEvent {

    protected List<IngestTaskEvent> event;

    /**
     * Gets the value of the event property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the event property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEvent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IngestTaskEvent }
     * 
     * 
     */
    public List<IngestTaskEvent> getEvent() {
        // Never returns null. The live list is returned, so additions change what gets written
        // out.
        if (event == null) {
            event = new ArrayList<IngestTaskEvent>();
        }
        return this.event;
    }

}
