/*
 * Holds the repeated assetCheck elements of the ArrayOfAssetCheckItem XML type, which JAXB binds
 * through the field.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetcheck;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAssetCheckItem", propOrder = {
    "assetCheck"
})
public class ArrayOfAssetCheckItem {

    protected List<AssetCheckItem> assetCheck;

    public List<AssetCheckItem> getAssetCheck() {
        // The list is created on first call, so the getter never returns null and, with no setter,
        // callers add items to the returned live list.
        if (assetCheck == null) {
            assetCheck = new ArrayList<AssetCheckItem>();
        }
        return this.assetCheck;
    }

}
