package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ServiceStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SchedulerInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="SchedulerInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="service" type="ServiceStatusInfo"/>
 *         <element name="nextScheduleList" type="ArrayOfScheduleInfo" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchedulerInfo", propOrder = {
    "service",
    "nextScheduleList"
})
public class SchedulerInfo {

    // Required enum, written as its XML string under schema type token. A null service is omitted
    // instead of written empty.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ServiceStatusInfo service;
    // Optional: null means no nextScheduleList element at all. A non-null but empty
    // ArrayOfScheduleInfo still writes an empty element, so the two differ on the wire.
    protected ArrayOfScheduleInfo nextScheduleList;

    /**
     * Gets the value of the service property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceStatusInfo }
     *     
     */
    public ServiceStatusInfo getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceStatusInfo }
     *     
     */
    public void setService(ServiceStatusInfo value) {
        this.service = value;
    }

    /**
     * Gets the value of the nextScheduleList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfScheduleInfo }
     *     
     */
    public ArrayOfScheduleInfo getNextScheduleList() {
        // Can return null, so callers must check before reading the list.
        return nextScheduleList;
    }

    /**
     * Sets the value of the nextScheduleList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfScheduleInfo }
     *     
     */
    public void setNextScheduleList(ArrayOfScheduleInfo value) {
        this.nextScheduleList = value;
    }

}
