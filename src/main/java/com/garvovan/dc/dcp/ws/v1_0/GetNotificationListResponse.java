/*
 * Response message holding the returned notification events inside an ArrayOfEventInfo wrapper as
 * its single child.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.notificationevents.ArrayOfEventInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "eventList" })
@XmlRootElement(name = "GetNotificationListResponse")
public class GetNotificationListResponse {

    // Required in the schema only. An omitted element unmarshals to null, which the getter passes
    // straight back.
    @XmlElement(required = true)
    protected ArrayOfEventInfo eventList;

    public ArrayOfEventInfo getEventList() {
        return eventList;
    }

    public void setEventList(ArrayOfEventInfo value) {
        this.eventList = value;
    }
}
