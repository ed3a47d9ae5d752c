package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement.ArrayOfScheduleId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response holds schedule ids only, as an ArrayOfScheduleId. A null scheduleList is dropped
 * when marshalled despite required=true.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "scheduleList"
})
@XmlRootElement(name = "GetScheduleListResponse")
public class GetScheduleListResponse {

    @XmlElement(required = true)
    protected ArrayOfScheduleId scheduleList;

    /**
     * Obtient la valeur de la propriété scheduleList.
     * 
     * @return possible object is {@link ArrayOfScheduleId }
     */
    public ArrayOfScheduleId getScheduleList() {
        return scheduleList;
    }

    /**
     * Définit la valeur de la propriété scheduleList.
     * 
     * @param value allowed object is {@link ArrayOfScheduleId }
     */
    public void setScheduleList(ArrayOfScheduleId value) {
        this.scheduleList = value;
    }

}
