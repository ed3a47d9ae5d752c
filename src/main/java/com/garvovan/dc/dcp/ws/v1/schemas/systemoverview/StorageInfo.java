package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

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
 * <complexType name="StorageInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="capacity" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         <element name="state" type="WorkingStatusInfo"/>
 *         <element name="fullness" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StorageInfo", propOrder = {
    "capacity",
    "state",
    "fullness"
})
public class StorageInfo {

    // Primitive long to match xs:long, so a missing element reads as 0. Narrowing to int would
    // overflow once the value passes 2,147,483,647.
    protected long capacity;
    // Required enum written as its XML string. Null is omitted on output, and a missing element
    // leaves it null on input.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo state;
    // Primitive int, so absent reads as 0 and the element is always written. No range is enforced
    // on set.
    protected int fullness;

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

}
