package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IOLateInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IOLateInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="devLatency" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="raidLatency" type="{http://www.w3.org/2001/XMLSchema}long"/>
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
@XmlType(name = "IOLateInfo", propOrder = {
    "devLatency",
    "raidLatency",
    "state"
})
public class IOLateInfo {

    // Both latencies are primitive longs, so they default to 0 and are always marshalled. An unset
    // latency cannot be told apart from a measured zero.
    protected long devLatency;
    protected long raidLatency;
    // The schema requires state, but setState does not enforce it. The value is written as an
    // xs:token.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo state;

    /**
     * Gets the value of the devLatency property.
     * 
     */
    public long getDevLatency() {
        return devLatency;
    }

    /**
     * Sets the value of the devLatency property.
     * 
     */
    public void setDevLatency(long value) {
        // Any long is accepted, negatives included; no range or unit check is applied.
        this.devLatency = value;
    }

    /**
     * Gets the value of the raidLatency property.
     * 
     */
    public long getRaidLatency() {
        return raidLatency;
    }

    /**
     * Sets the value of the raidLatency property.
     * 
     */
    public void setRaidLatency(long value) {
        this.raidLatency = value;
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
