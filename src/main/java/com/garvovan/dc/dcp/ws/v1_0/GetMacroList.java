package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.projectors.IdProj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "projector"
})
@XmlRootElement(name = "GetMacroList")
public class GetMacroList {

    // Emitted before projector, in the order propOrder sets. Received text is
    // whitespace-collapsed, so " k  1 " becomes "k 1".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Marshalled as a nested element. Without schema validation a message lacking it still
    // unmarshals, leaving this null.
    @XmlElement(required = true)
    protected IdProj projector;

    /**
     * Gets the value of the sessionId property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the projector property.
     *
     * @return possible object is
     * {@link IdProj }
     */
    public IdProj getProjector() {
        // Returns the held instance, so a caller changing it changes this request.
        return projector;
    }

    /**
     * Sets the value of the projector property.
     *
     * @param value allowed object is
     *              {@link IdProj }
     */
    public void setProjector(IdProj value) {
        this.projector = value;
    }

}
