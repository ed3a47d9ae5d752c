package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;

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
        "triggerList"
})
@XmlRootElement(name = "GetTriggerListResponse")
public class GetTriggerListResponse {

    // The list is wrapped in one ArrayOfUuid element. It is required by the schema, but it is null
    // if the element was missing and no validation ran.
    @XmlElement(required = true)
    protected ArrayOfUuid triggerList;

    /**
     * Gets the value of the triggerList property.
     *
     * @return possible object is
     * {@link ArrayOfUuid }
     */
    public ArrayOfUuid getTriggerList() {
        return triggerList;
    }

    /**
     * Sets the value of the triggerList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfUuid }
     */
    public void setTriggerList(ArrayOfUuid value) {
        this.triggerList = value;
    }

}
