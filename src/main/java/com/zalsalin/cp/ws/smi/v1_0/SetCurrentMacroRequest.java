package com.zalsalin.cp.ws.smi.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "macroId"
})
@XmlRootElement(name = "setCurrentMacroRequest")
public class SetCurrentMacroRequest {

    @XmlElement(required = true)
    protected BigInteger macroId;

    /**
     * Gets the value of the macroId property.
     * 
     */
    public BigInteger getMacroId() {
        return macroId;
    }

    /**
     * Sets the value of the macroId property.
     * 
     */
    public void setMacroId(BigInteger value) {
        this.macroId = value;
    }

}
