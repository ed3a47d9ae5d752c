package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.LoopModeType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "loopMode"
})
@XmlRootElement(name = "GetLoopModeResponse")
public class GetLoopModeResponse {

    // Holds an enum constant and is written as that constant's XML token. A null is omitted from
    // the output despite the required flag.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected LoopModeType loopMode;

    /**
     * Gets the value of the loopMode property.
     *
     * @return possible object is
     * {@link LoopModeType }
     */
    public LoopModeType getLoopMode() {
        // Null when the element was missing from the received message.
        return loopMode;
    }

    /**
     * Sets the value of the loopMode property.
     *
     * @param value allowed object is
     *              {@link LoopModeType }
     */
    public void setLoopMode(LoopModeType value) {
        this.loopMode = value;
    }

}
