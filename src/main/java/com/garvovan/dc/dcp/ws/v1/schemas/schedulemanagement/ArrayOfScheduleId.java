package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          List of schedule IDs
 *         
 * 
 * <p>Java class for ArrayOfScheduleId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfScheduleId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scheduleId" type="{http://www.w3.org/2001/XMLSchema}long" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfScheduleId", propOrder = {
    "scheduleId"
})
public class ArrayOfScheduleId {

    // type = Long.class gives JAXB the item type of the list. Each Long becomes one repeated
    // scheduleId element, in list order.
    @XmlElement(type = Long.class)
    protected List<Long> scheduleId;

    /**
     * Gets the value of the scheduleId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scheduleId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScheduleId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Long }
     * 
     * 
     */
    public List<Long> getScheduleId() {
        // The list is created lazily, so this getter never returns null and callers add items
        // through it. An object whose getter was never called keeps a null list and marshals with
        // no scheduleId elements.
        if (scheduleId == null) {
            scheduleId = new ArrayList<Long>();
        }
        return this.scheduleId;
    }

}
