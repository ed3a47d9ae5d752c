package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ScheduleInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This single-element response wraps a ScheduleInfo. A null scheduleInfo is omitted on output
 * rather than written empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scheduleInfo"
})
@XmlRootElement(name = "GetScheduleInfoResponse")
public class GetScheduleInfoResponse {

    @XmlElement(required = true)
    protected ScheduleInfo scheduleInfo;

    /**
     * Obtient la valeur de la propriété scheduleInfo.
     * 
     * @return possible object is {@link ScheduleInfo }
     */
    public ScheduleInfo getScheduleInfo() {
        return scheduleInfo;
    }

    /**
     * Définit la valeur de la propriété scheduleInfo.
     * 
     * @param value allowed object is {@link ScheduleInfo }
     */
    public void setScheduleInfo(ScheduleInfo value) {
        this.scheduleInfo = value;
    }

}
