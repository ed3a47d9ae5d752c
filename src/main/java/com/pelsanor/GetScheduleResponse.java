package com.pelsanor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for getScheduleResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getScheduleResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="getSchedule" type="{http://pelsanor.com/}show" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScheduleResponse", propOrder = {
    "getSchedule"
})
public class GetScheduleResponse {

    // This stays null until first read. A response with no getSchedule elements leaves it null.
    protected List<Show> getSchedule;

    /**
     * Gets the value of the getSchedule property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the getSchedule property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGetSchedule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Show }
     * 
     * 
     */
    public List<Show> getGetSchedule() {
        // Creating the list here means callers never get null. An empty response reads as an empty
        // list, and items can be added straight to the returned list.
        if (getSchedule == null) {
            getSchedule = new ArrayList<Show>();
        }
        return this.getSchedule;
    }

}
