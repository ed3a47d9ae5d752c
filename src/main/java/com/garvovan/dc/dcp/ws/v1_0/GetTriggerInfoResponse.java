package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.triggermanagement.TriggerInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "triggerInfo"
})
@XmlRootElement(name = "GetTriggerInfoResponse")
public class GetTriggerInfoResponse {

    // The trigger details arrive as a single required element. Without schema validation this
    // field can still be null after unmarshalling.
    @XmlElement(required = true)
    protected TriggerInfo triggerInfo;

    /**
     * Gets the value of the triggerInfo property.
     *
     * @return possible object is
     * {@link TriggerInfo }
     */
    public TriggerInfo getTriggerInfo() {
        return triggerInfo;
    }

    /**
     * Sets the value of the triggerInfo property.
     *
     * @param value allowed object is
     *              {@link TriggerInfo }
     */
    public void setTriggerInfo(TriggerInfo value) {
        this.triggerInfo = value;
    }

}
