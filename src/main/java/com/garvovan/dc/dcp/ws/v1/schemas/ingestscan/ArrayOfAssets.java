package com.garvovan.dc.dcp.ws.v1.schemas.ingestscan;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfAssets complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAssets", propOrder = {
    "asset"
})
public class ArrayOfAssets {

    protected List<ScanAsset> asset;

    /**
     * Gets the value of the asset property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the asset property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAsset().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScanAsset }
     * 
     * 
     */
    public List<ScanAsset> getAsset() {
        // The list is created on first access, so this getter never returns null. An empty list
        // and an absent element look the same to callers.
        if (asset == null) {
            asset = new ArrayList<ScanAsset>();
        }
        return this.asset;
    }

}
