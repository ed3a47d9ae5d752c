/*
 * Registry JAXB reads to find the two bound classes of this sensors package; each method returns a
 * new, empty instance.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.sensors;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    
    public ArrayOfSensor createArrayOfSensor() {
        return new ArrayOfSensor();
    }
    
    public SensorInfo createSensorInfo() {
        return new SensorInfo();
    }

}
