package com.garvovan.dc.dcp.ws.v1.schemas.sensors;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfSensor complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSensor">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sensor" type="SensorInfo" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSensor", propOrder = {
    "sensor"
})
public class ArrayOfSensor {

    // Null until first read. Access type is FIELD, so JAXB fills this field directly on unmarshal
    // and no setter is needed.
    protected List<com.garvovan.dc.dcp.ws.v1.schemas.sensors.SensorInfo> sensor;

    // Never returns null. The list returned is the live one, so callers add or remove sensors on
    // it and the changes are marshalled.
    public List<com.garvovan.dc.dcp.ws.v1.schemas.sensors.SensorInfo> getSensor() {
        if (sensor == null) {
            sensor = new ArrayList<com.garvovan.dc.dcp.ws.v1.schemas.sensors.SensorInfo>();
        }
        return this.sensor;
    }

}
