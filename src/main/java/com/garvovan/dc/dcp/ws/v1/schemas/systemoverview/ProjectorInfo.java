package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProjectorInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ProjectorInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="status" type="WorkingStatusInfo"/>
 *         <element name="dowser" type="DowserStatusInfo"/>
 *         <element name="lamp" type="LampStatusInfo"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectorInfo", propOrder = {
    "status",
    "dowser",
    "lamp"
})
public class ProjectorInfo {

    // All three elements are required enums written as their constants' XML strings under schema
    // type token. The field names double as element names, so they must stay in step with
    // propOrder.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;
    // The setter accepts null, and a null field is omitted when marshalled, so the output can hold
    // fewer than three elements.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DowserStatusInfo dowser;
    // Same rules as status and dowser: a missing element on input leaves the field null instead of
    // failing.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected LampStatusInfo lamp;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setStatus(WorkingStatusInfo value) {
        this.status = value;
    }

    /**
     * Gets the value of the dowser property.
     * 
     * @return
     *     possible object is
     *     {@link DowserStatusInfo }
     *     
     */
    public DowserStatusInfo getDowser() {
        return dowser;
    }

    /**
     * Sets the value of the dowser property.
     * 
     * @param value
     *     allowed object is
     *     {@link DowserStatusInfo }
     *     
     */
    public void setDowser(DowserStatusInfo value) {
        this.dowser = value;
    }

    /**
     * Gets the value of the lamp property.
     * 
     * @return
     *     possible object is
     *     {@link LampStatusInfo }
     *     
     */
    public LampStatusInfo getLamp() {
        return lamp;
    }

    /**
     * Sets the value of the lamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link LampStatusInfo }
     *     
     */
    public void setLamp(LampStatusInfo value) {
        this.lamp = value;
    }

}
