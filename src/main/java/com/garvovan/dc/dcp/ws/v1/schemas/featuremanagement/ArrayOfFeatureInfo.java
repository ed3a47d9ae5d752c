package com.garvovan.dc.dcp.ws.v1.schemas.featuremanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so JAXB reads and writes info without calling getInfo. The propOrder
 * entry must match the field name exactly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfFeatureInfo", propOrder = {
    "info"
})
public class ArrayOfFeatureInfo {

    protected List<FeatureInfo> info;

    /**
     * Gets the value of the info property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the info property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureInfo }
     * 
     * 
     */
    public List<FeatureInfo> getInfo() {
        // The list stays null until first requested, so this getter never returns null. A null
        // list and an empty list both write no info elements.
        if (info == null) {
            info = new ArrayList<FeatureInfo>();
        }
        return this.info;
    }

}
