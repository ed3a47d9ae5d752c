package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfStorage complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfStorage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="storage" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}StorageInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorage", propOrder = {
    "storage"
})
public class ArrayOfStorage {

    // This field stays null until accessed. Each StorageInfo entry becomes one storage element, in
    // list order.
    protected List<StorageInfo> storage;

    /**
     * Gets the value of the storage property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the storage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStorage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StorageInfo }
     * 
     * 
     */
    public List<StorageInfo> getStorage() {
        // The list is created on demand, so getStorage never returns null, even when no storage
        // elements were present.
        if (storage == null) {
            storage = new ArrayList<StorageInfo>();
        }
        return this.storage;
    }

}
