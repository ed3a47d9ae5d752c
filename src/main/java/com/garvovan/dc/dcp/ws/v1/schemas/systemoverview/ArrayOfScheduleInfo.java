package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		This type is used to provide the list of scheduled shows.
 * 	
 * 
 * <p>Java class for ArrayOfScheduleInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfScheduleInfo", propOrder = {
    "scheduleInfo"
})
public class ArrayOfScheduleInfo {

    // Because access is by field, JAXB fills this list directly when reading XML. It stays null
    // until then or until the getter runs. There is no setter, so the contents change only through
    // the returned list.
    protected List<ScheduleInfo> scheduleInfo;

    /**
     * Gets the value of the scheduleInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scheduleInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScheduleInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScheduleInfo }
     * 
     * 
     */
    public List<ScheduleInfo> getScheduleInfo() {
        // Creating the list on first access means the getter never returns null. No scheduleInfo
        // elements reads as an empty list.
        if (scheduleInfo == null) {
            scheduleInfo = new ArrayList<ScheduleInfo>();
        }
        return this.scheduleInfo;
    }
}
