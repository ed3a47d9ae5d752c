/*
 * JAXB root element wrapping the list of asset check items returned for a check list request.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetcheck.ArrayOfAssetCheckItem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "assetCheckList"
})
@XmlRootElement(name = "GetAssetCheckListResponse")
public class GetAssetCheckListResponse {

    // This element is not marked required, so a null list is left out and a reply without the
    // element unmarshals to null.
    protected ArrayOfAssetCheckItem assetCheckList;

    public ArrayOfAssetCheckItem getAssetCheckList() {
        return assetCheckList;
    }

    public void setAssetCheckList(ArrayOfAssetCheckItem value) {
        this.assetCheckList = value;
    }

}
