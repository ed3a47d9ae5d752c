package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfStorageInfo complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfStorageInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="storageInfo" type="StorageInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfStorageInfo", propOrder = { "storageInfo" })
public class ArrayOfStorageInfo {

    // JAXB writes this field directly under FIELD access. It is null until storageInfo elements
    // are read or getStorageInfo is first called.
    protected List<StorageInfo> storageInfo;

    /**
     * Gets the value of the storageInfo property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the storageInfo property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getStorageInfo().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link StorageInfo }
     *
     *
     */
    public List<StorageInfo> getStorageInfo() {
        // Turns a missing sequence into an empty list so that callers never need a null check.
        if (storageInfo == null) {
            storageInfo = new ArrayList<StorageInfo>();
        }
        // Returns the live list rather than a snapshot, so modifications made through it are kept
        // in this object.
        return this.storageInfo;
    }

}
