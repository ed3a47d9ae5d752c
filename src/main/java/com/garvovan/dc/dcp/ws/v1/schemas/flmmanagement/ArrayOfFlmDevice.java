package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access JAXB fills flmDevice directly, so the lazy creation in the getter does not run
 * while reading.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFlmDevice", propOrder = {
    "flmDevice"
})
public class ArrayOfFlmDevice {

    protected List<FLMDevice> flmDevice;

    /**
     * Gets the value of the flmDevice property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the flmDevice property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFlmDevice().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FLMDevice }
     * 
     * 
     */
    public List<FLMDevice> getFlmDevice() {
        // Never returns null. A null list and an empty list both write no flmDevice elements.
        if (flmDevice == null) {
            flmDevice = new ArrayList<FLMDevice>();
        }
        return this.flmDevice;
    }

}
