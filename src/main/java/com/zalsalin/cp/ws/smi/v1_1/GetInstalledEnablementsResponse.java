package com.zalsalin.cp.ws.smi.v1_1;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.Enablement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "enablements"
})
@XmlRootElement(name = "getInstalledEnablementsResponse")
public class GetInstalledEnablementsResponse {

    // Each Enablement is written as its own enablements element. Zero entries write nothing, so a
    // reader cannot tell an empty list from an absent one.
    protected List<Enablement> enablements;

    /**
     * Gets the value of the enablements property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the enablements property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnablements().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Enablement }
     * 
     * 
     */
    public List<Enablement> getEnablements() {
        // Lazy creation means this getter never returns null. The list it returns is the one that
        // gets marshalled.
        if (enablements == null) {
            enablements = new ArrayList<Enablement>();
        }
        return this.enablements;
    }

}
