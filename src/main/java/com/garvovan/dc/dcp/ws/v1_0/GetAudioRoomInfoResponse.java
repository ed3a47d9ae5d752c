package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.RoomInformation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping one RoomInformation. JAXB fills the field directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "roomInfo"
})
@XmlRootElement(name = "GetAudioRoomInfoResponse")
public class GetAudioRoomInfoResponse {

    // Required in the schema only. This can still be null after unmarshalling when the element is
    // missing and validation is off.
    @XmlElement(required = true)
    protected RoomInformation roomInfo;

    /**
     * Obtiene el valor de la propiedad roomInfo.
     * 
     * @return
     *     possible object is
     *     {@link RoomInformation }
     *     
     */
    public RoomInformation getRoomInfo() {
        return roomInfo;
    }

    /**
     * Define el valor de la propiedad roomInfo.
     * 
     * @param value
     *     allowed object is
     *     {@link RoomInformation }
     *     
     */
    public void setRoomInfo(RoomInformation value) {
        this.roomInfo = value;
    }

}
