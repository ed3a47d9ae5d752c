package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroInfo;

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
        "macroInfo"
})
@XmlRootElement(name = "GetMacroInfoResponse")
public class GetMacroInfoResponse {

    // A null value is dropped from the output despite the required flag, so a receiver that
    // validates against the schema would reject the message.
    @XmlElement(required = true)
    protected MacroInfo macroInfo;

    /**
     * Gets the value of the macroInfo property.
     *
     * @return possible object is
     * {@link MacroInfo }
     */
    public MacroInfo getMacroInfo() {
        // Returns the same instance that is held, not a copy.
        return macroInfo;
    }

    /**
     * Sets the value of the macroInfo property.
     *
     * @param value allowed object is
     *              {@link MacroInfo }
     */
    public void setMacroInfo(MacroInfo value) {
        this.macroInfo = value;
    }

}
