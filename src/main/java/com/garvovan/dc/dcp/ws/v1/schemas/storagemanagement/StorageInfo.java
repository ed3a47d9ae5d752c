package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StorageInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="StorageInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="capacity" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="state" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *         &lt;element name="type" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}StorageType"/>
 *         &lt;element name="fullness" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="storageUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageInfo", propOrder = {
    "name",
    "capacity",
    "state",
    "type",
    "fullness",
    "storageUnit"
})
public class StorageInfo {

    // name is required. A null is left out on marshal unless schema validation is on.
    @XmlElement(required = true)
    protected String name;
    // capacity is a primitive long, so it is always written and reads 0 when unset. Unlike
    // StorageUnitInfo's capacity, it cannot be left out.
    protected long capacity;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo state;
    // type uses the StorageType literals ("Unknown", "Data", "System", "Removable"), not
    // StorageUnitType.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageType type;
    // fullness is a primitive int that defaults to 0, so an unset value looks the same as a real
    // 0.
    protected int fullness;
    // storageUnit is a plain required String and is written last, as the propOrder above sets.
    @XmlElement(required = true)
    protected String storageUnit;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the capacity property.
     * 
     */
    public long getCapacity() {
        return capacity;
    }

    /**
     * Sets the value of the capacity property.
     * 
     */
    public void setCapacity(long value) {
        this.capacity = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setState(WorkingStatusInfo value) {
        this.state = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link StorageType }
     *     
     */
    public StorageType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageType }
     *     
     */
    public void setType(StorageType value) {
        this.type = value;
    }

    /**
     * Gets the value of the fullness property.
     * 
     */
    public int getFullness() {
        return fullness;
    }

    /**
     * Sets the value of the fullness property.
     * 
     */
    public void setFullness(int value) {
        this.fullness = value;
    }

    /**
     * Gets the value of the storageUnit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStorageUnit() {
        return storageUnit;
    }

    /**
     * Sets the value of the storageUnit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStorageUnit(String value) {
        this.storageUnit = value;
    }

}
