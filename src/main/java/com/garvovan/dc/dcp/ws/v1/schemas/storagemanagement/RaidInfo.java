package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RaidInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RaidInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="level" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}RaidType"/>
 *         &lt;element name="size" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="rebuild" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="state" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}RaidState"/>
 *         &lt;element name="activeUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *         &lt;element name="inactiveUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *         &lt;element name="spareUnitList" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}ArrayOfStorageUnit" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RaidInfo", propOrder = {
    "level",
    "size",
    "rebuild",
    "state",
    "activeUnitList",
    "inactiveUnitList",
    "spareUnitList"
})
public class RaidInfo {

    // level is required and written as a token using the RaidType literals. An unknown literal
    // cannot map to a RaidType constant on input.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected RaidType level;
    // size and rebuild are primitive ints that default to 0. An object built in code and never set
    // therefore still marshals them as 0.
    protected int size;
    protected int rebuild;
    // state is required and uses the RaidState literals. Fields are written in propOrder order:
    // level, size, rebuild, state, then the three unit lists.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected RaidState state;
    // All three unit lists are optional and may be null. A null list means the element was absent,
    // which is distinct from a list that is present but empty.
    protected ArrayOfStorageUnit activeUnitList;
    protected ArrayOfStorageUnit inactiveUnitList;
    // spareUnitList uses the same ArrayOfStorageUnit type as the active and inactive lists. Only
    // the field (element) name tells which group a unit belongs to.
    protected ArrayOfStorageUnit spareUnitList;

    /**
     * Gets the value of the level property.
     * 
     * @return
     *     possible object is
     *     {@link RaidType }
     *     
     */
    public RaidType getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     * 
     * @param value
     *     allowed object is
     *     {@link RaidType }
     *     
     */
    public void setLevel(RaidType value) {
        this.level = value;
    }

    /**
     * Gets the value of the size property.
     * 
     */
    public int getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     */
    public void setSize(int value) {
        this.size = value;
    }

    /**
     * Gets the value of the rebuild property.
     * 
     */
    public int getRebuild() {
        return rebuild;
    }

    /**
     * Sets the value of the rebuild property.
     * 
     */
    public void setRebuild(int value) {
        this.rebuild = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link RaidState }
     *     
     */
    public RaidState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link RaidState }
     *     
     */
    public void setState(RaidState value) {
        this.state = value;
    }

    /**
     * Gets the value of the activeUnitList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfStorageUnit }
     *     
     */
    public ArrayOfStorageUnit getActiveUnitList() {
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

}
