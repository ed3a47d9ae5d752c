package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfSmartProperties complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSmartProperties">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="smart" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}SmartProperty" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSmartProperties", propOrder = {
    "smart"
})
public class ArrayOfSmartProperties {

    // This field stays null until first read or until a smart element is unmarshalled. List order
    // follows the order of elements in the document.
    protected List<SmartProperty> smart;

    /**
     * Gets the value of the smart property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the smart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSmart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SmartProperty }
     * 
     * 
     */
    public List<SmartProperty> getSmart() {
        // On-demand creation means getSmart never returns null. An object with no SMART entries
        // yields an empty list that marshals to no smart elements.
        if (smart == null) {
            smart = new ArrayList<SmartProperty>();
        }
        return this.smart;
    }

}
