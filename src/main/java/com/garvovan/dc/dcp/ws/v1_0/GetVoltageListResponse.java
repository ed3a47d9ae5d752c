package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.sensors.ArrayOfSensor;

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
    "sensorList",
    "status"
})
@XmlRootElement(name = "GetVoltageListResponse")
public class GetVoltageListResponse {

    // Required by the schema, but a null sensorList is silently left out when marshalling.
    // propOrder places it before status, so the element order is fixed by that list, not by field
    // order.
    @XmlElement(required = true)
    protected ArrayOfSensor sensorList;
    // Also required, and always written after sensorList. If this field is renamed, its propOrder
    // entry must change with it or JAXB fails when the context is created.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;

    /**
     * Gets the value of the sensorList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSensor }
     *     
     */
    public ArrayOfSensor getSensorList() {
        return sensorList;
    }

    /**
     * Sets the value of the sensorList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfSensor }
     *     
     */
    public void setSensorList(ArrayOfSensor value) {
        this.sensorList = value;
    }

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

}
