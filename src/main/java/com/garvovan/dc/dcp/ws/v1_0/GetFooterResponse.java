package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "playbackStateInfo",
    "dataStorageState",
    "activeIngest",
    "notificationUpdateCounter"
})
@XmlRootElement(name = "GetFooterResponse")
public class GetFooterResponse {

    // Fields are bound directly and written in propOrder order. Required is not checked on
    // unmarshal, so this field and dataStorageState can be null after reading a reply that lacks
    // them.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ShowStateInfo playbackStateInfo;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo dataStorageState;
    // A primitive boolean is always written on marshal, and it reads as false when the element is
    // missing.
    protected boolean activeIngest;
    // An unsignedLong can reach 18446744073709551615, past long's maximum of 9223372036854775807,
    // hence BigInteger. Nothing here checks the range, so a negative value can be stored.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger notificationUpdateCounter;

    /**
     * Gets the value of the playbackStateInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ShowStateInfo }
     *     
     */
    public ShowStateInfo getPlaybackStateInfo() {
        return playbackStateInfo;
    }

    /**
     * Sets the value of the playbackStateInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShowStateInfo }
     *     
     */
    public void setPlaybackStateInfo(ShowStateInfo value) {
        this.playbackStateInfo = value;
    }

    /**
     * Gets the value of the dataStorageState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getDataStorageState() {
        return dataStorageState;
    }

    /**
     * Sets the value of the dataStorageState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setDataStorageState(WorkingStatusInfo value) {
        this.dataStorageState = value;
    }

    /**
     * Gets the value of the activeIngest property.
     * 
     */
    public boolean isActiveIngest() {
        return activeIngest;
    }

    /**
     * Sets the value of the activeIngest property.
     * 
     */
    public void setActiveIngest(boolean value) {
        this.activeIngest = value;
    }

    /**
     * Gets the value of the notificationUpdateCounter property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getNotificationUpdateCounter() {
        return notificationUpdateCounter;
    }

    /**
     * Sets the value of the notificationUpdateCounter property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setNotificationUpdateCounter(BigInteger value) {
        this.notificationUpdateCounter = value;
    }

}
