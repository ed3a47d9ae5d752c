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
 * <p>Classe Java pour anonymous complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sensorList",
    "status"
})
@XmlRootElement(name = "GetFanListResponse")
public class GetFanListResponse {

    // propOrder writes sensorList before status. A new field not listed there makes JAXB context
    // creation fail.
    @XmlElement(required = true)
    protected ArrayOfSensor sensorList;
    // Both fields are required only in the schema. Without validation, either can be null after
    // unmarshalling, so check before use.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;

    /**
     * Obtient la valeur de la propri√©t√© sensorList.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfSensor }
     *     
     */
    public ArrayOfSensor getSensorList() {
        // Returns the held object itself, so changes made through it alter this response.
        return sensorList;
    }

    /**
     * D√©finit la valeur de la propri√©t√© sensorList.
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
     * Obtient la valeur de la propri√©t√© status.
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
     * D√©finit la valeur de la propri√©t√© status.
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
