package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is on fields, not accessors. The propOrder name must match the flmInfo field, or the
 * context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFlmInfo", propOrder = {
    "flmInfo"
})
public class ArrayOfFlmInfo {

    protected List<FLMInfo> flmInfo;

    /**
     * Gets the value of the flmInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the flmInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFlmInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FLMInfo }
     * 
     * 
     */
    public List<FLMInfo> getFlmInfo() {
        // Never returns null. Items added through the returned list are the ones written out,
        // since no copy is made.
        if (flmInfo == null) {
            flmInfo = new ArrayList<FLMInfo>();
        }
        return this.flmInfo;
    }

}
