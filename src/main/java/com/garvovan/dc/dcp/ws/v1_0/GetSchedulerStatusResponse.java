package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.SchedulerStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * This response wraps a single SchedulerStatusInfo.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "schedulerStatus"
})
@XmlRootElement(name = "GetSchedulerStatusResponse")
public class GetSchedulerStatusResponse {

    // The field is declared required, yet a null value is still marshalled as an absent element.
    // No check happens without schema validation.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SchedulerStatusInfo schedulerStatus;

    /**
     * Obtient la valeur de la propriété schedulerStatus.
     * 
     * @return possible object is {@link SchedulerStatusInfo }
     */
    public SchedulerStatusInfo getSchedulerStatus() {
        return schedulerStatus;
    }

    /**
     * Définit la valeur de la propriété schedulerStatus.
     * 
     * @param value allowed object is {@link SchedulerStatusInfo }
     */
    public void setSchedulerStatus(SchedulerStatusInfo value) {
        this.schedulerStatus = value;
    }

}
