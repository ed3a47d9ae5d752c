package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MsNasInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MsNasInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="activeUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *         &lt;element name="inactiveUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *         &lt;element name="spareUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *         &lt;element name="accessList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfMsNasProperties" minOccurs="0"/>
 *         &lt;element name="configList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfMsNasProperties" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MsNasInfo", propOrder = {
    "activeUnitList",
    "inactiveUnitList",
    "spareUnitList",
    "accessList",
    "configList"
})
public class MsNasInfo {

    // All five elements are optional. A null field omits its element entirely, while a wrapper
    // holding an empty list is still written as an empty element, so the two cases stay
    // distinguishable.
    protected ArrayOfStorageUnit activeUnitList;
    protected ArrayOfStorageUnit inactiveUnitList;
    protected ArrayOfStorageUnit spareUnitList;
    // accessList and configList share one wrapper type and differ only by element name. Entries
    // put in the wrong one are marshalled under the other name without complaint.
    protected ArrayOfMsNasProperties accessList;
    protected ArrayOfMsNasProperties configList;

    /**
     * Gets the value of the activeUnitList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public ArrayOfStorageUnit getActiveUnitList() {
        // This getter can return null. Unlike the list getters inside the wrapper, nothing is
        // created on demand here.
        return activeUnitList;
    }

    /**
     * Sets the value of the activeUnitList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public void setActiveUnitList(ArrayOfStorageUnit value) {
        // The reference is stored as given. Later edits to that wrapper show up in this object,
        // and one wrapper set on two fields is marshalled twice.
        this.activeUnitList = value;
    }

    /**
     * Gets the value of the inactiveUnitList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public ArrayOfStorageUnit getInactiveUnitList() {
        // Returns null when the element was absent or never set.
        return inactiveUnitList;
    }

    /**
     * Sets the value of the inactiveUnitList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public void setInactiveUnitList(ArrayOfStorageUnit value) {
        this.inactiveUnitList = value;
    }

    /**
     * Gets the value of the spareUnitList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public ArrayOfStorageUnit getSpareUnitList() {
        // Returns null when no spare unit list is present.
        return spareUnitList;
    }

    /**
     * Sets the value of the spareUnitList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public void setSpareUnitList(ArrayOfStorageUnit value) {
        this.spareUnitList = value;
    }

    /**
     * Gets the value of the accessList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfMsNasProperties }
     *     
     */
    public ArrayOfMsNasProperties getAccessList() {
        // Returns null when absent; check for null before calling getProperty on the result.
        return accessList;
    }

    /**
     * Sets the value of the accessList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfMsNasProperties }
     *     
     */
    public void setAccessList(ArrayOfMsNasProperties value) {
        this.accessList = value;
    }

    /**
     * Gets the value of the configList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfMsNasProperties }
     *     
     */
    public ArrayOfMsNasProperties getConfigList() {
        // Returns null when absent, the same as accessList.
        return configList;
    }

    /**
     * Sets the value of the configList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfMsNasProperties }
     *     
     */
    public void setConfigList(ArrayOfMsNasProperties value) {
        // Stores the shared reference; null removes the element from marshalled output.
        this.configList = value;
    }

}
