package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.HotButtonAssignment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "assignments"
})
@XmlRootElement(name = "getHotButtonAssignmentsResponse")
public class GetHotButtonAssignmentsResponse {

    // There is no wrapper element, so each entry becomes its own assignments element. An empty
    // list and a null field both produce no elements.
    protected List<HotButtonAssignment> assignments;

    /**
     * Gets the value of the assignments property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assignments property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssignments().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HotButtonAssignment }
     * 
     * 
     */
    public List<HotButtonAssignment> getAssignments() {
        // The list is created on first access, so callers never get null. Even a read-only call
        // allocates an empty list.
        if (assignments == null) {
            assignments = new ArrayList<HotButtonAssignment>();
        }
        return this.assignments;
    }

}
