package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PsdInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PsdInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="linkCount" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="linkState" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PsdInfo", propOrder = {
    "linkCount",
    "linkState"
})
public class PsdInfo {

    // linkCount is a primitive int, so it is always written. When unset it reads 0, which cannot
    // be told apart from a real count of zero.
    protected int linkCount;
    // linkState is required and written as a token. Unlike linkCount it can be null, in which case
    // the element is left out on marshal.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo linkState;

    /**
     * Gets the value of the linkCount property.
     * 
     */
    public int getLinkCount() {
        return linkCount;
    }

    /**
     * Sets the value of the linkCount property.
     * 
     */
    public void setLinkCount(int value) {
        this.linkCount = value;
    }

    /**
     * Gets the value of the linkState property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getLinkState() {
        return linkState;
    }

    /**
     * Sets the value of the linkState property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setLinkState(WorkingStatusInfo value) {
        this.linkState = value;
    }

}
