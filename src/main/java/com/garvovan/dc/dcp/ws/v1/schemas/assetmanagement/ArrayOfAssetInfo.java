/*
 * Wraps the repeated assetInfo elements of the ArrayOfAssetInfo XML type for JAXB binding.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfAssetInfo", propOrder = {
    "assetInfo"
})
public class ArrayOfAssetInfo {

    protected List<AssetInfo> assetInfo;

    public List<AssetInfo> getAssetInfo() {
        // The list is created on first call, so the result is never null and new entries are added
        // to the returned list.
        if (assetInfo == null) {
            assetInfo = new ArrayList<AssetInfo>();
        }
        return this.assetInfo;
    }

}
