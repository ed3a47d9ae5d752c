package com.zalsalin.cp.ws.smi.v1_0;

import org.w3._2005._05.xmlmime.Base64Binary;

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
    "upgradeFile"
})
@XmlRootElement(name = "performSystemUpgradeRequest")
public class PerformSystemUpgradeRequest {

    @XmlElement(required = true)
    protected Base64Binary upgradeFile;

    /**
     * Gets the value of the upgradeFile property.
     * 
     */
    public Base64Binary getUpgradeFile() {
        return upgradeFile;
    }

    /**
     * Sets the value of the upgradeFile property.
     * 
     */
    public void setUpgradeFile(Base64Binary value) {
        this.upgradeFile = value;
    }

}
