package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfStorageUnit complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfStorageUnit">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="storageUnit" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}StorageUnit" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageUnit", propOrder = {
    "storageUnit"
})
public class ArrayOfStorageUnit {

    // The schema names a StorageUnit type, but each entry is held here as a plain String, with no
    // further type of its own.
    protected List<String> storageUnit;

    /**
     * Gets the value of the storageUnit property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the storageUnit property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStorageUnit().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getStorageUnit() {
        // Lazy creation keeps getStorageUnit from returning null. An absent or empty unit list
        // both read back as an empty list.
        if (storageUnit == null) {
            storageUnit = new ArrayList<String>();
        }
        return this.storageUnit;
    }

}
