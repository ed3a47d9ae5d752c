package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BadBlockInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BadBlockInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="count" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="state" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BadBlockInfo", propOrder = {
    "count",
    "state"
})
public class BadBlockInfo {

    // A primitive long is always written, so 0 covers both "never set" and a real count of zero.
    // The range is that of xs:long.
    protected long count;
    // The schema requires state, but setState accepts null. The value is written as an xs:token.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo state;

    /**
     * Gets the value of the count property.
     * 
     */
    public long getCount() {
        return count;
    }

    /**
     * Sets the value of the count property.
     * 
     */
    public void setCount(long value) {
        // Any long is stored as given, negative values included.
        this.count = value;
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

}
