package com.garvovan.dc.dcp.ws.v1.schemas.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfCheckItem complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCheckItem", propOrder = {"check"})
public class ArrayOfCheckItem {

    // JAXB accesses this field directly, so it stays null after unmarshalling input with no check
    // elements.
    protected List<CheckItem> check;

    /**
     * Gets the value of the check property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the check property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCheck().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CheckItem }
     * 
     * 
     */
    public List<CheckItem> getCheck() {
        // The list is created lazily so getCheck() never returns null. Items added to the returned
        // list are marshalled.
        if (check == null) {
            check = new ArrayList<CheckItem>();
        }
        return this.check;
    }

}
