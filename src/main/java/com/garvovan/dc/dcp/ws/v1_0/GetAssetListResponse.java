/*
 * JAXB root element returning the asset list for a session, as one required element holding an
 * array wrapper type.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.ArrayOfAssetInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "assetList"
})
@XmlRootElement(name = "GetAssetListResponse")
public class GetAssetListResponse {

    // The field is typed as ArrayOfAssetInfo rather than a Java list, so the nested item elements
    // are shaped by that type's own mapping.
    @XmlElement(required = true)
    protected ArrayOfAssetInfo assetList;

    public ArrayOfAssetInfo getAssetList() {
        return assetList;
    }

    public void setAssetList(ArrayOfAssetInfo value) {
        this.assetList = value;
    }

}
