package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.ArrayOfAssets;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.IngestScanStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * status is written before assetList, following propOrder. Both are declared required, but either
 * may still be null after unmarshalling without validation, and a null one is left out on marshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status",
    "assetList"
})
@XmlRootElement(name = "GetScanResultResponse")
public class GetScanResultResponse {

    // The same IngestScanStatus type is used by GetScanStatusResponse, so both responses share one
    // status representation.
    @XmlElement(required = true)
    protected IngestScanStatus status;
    @XmlElement(required = true)
    protected ArrayOfAssets assetList;

    /**
     * Obtient la valeur de la propriété status.
     * 
     * @return possible object is {@link IngestScanStatus }
     */
    public IngestScanStatus getStatus() {
        return status;
    }

    /**
     * Définit la valeur de la propriété status.
     * 
     * @param value allowed object is {@link IngestScanStatus }
     */
    public void setStatus(IngestScanStatus value) {
        this.status = value;
    }

    /**
     * Obtient la valeur de la propriété assetList.
     * 
     * @return possible object is {@link ArrayOfAssets }
     */
    public ArrayOfAssets getAssetList() {
        return assetList;
    }

    /**
     * Définit la valeur de la propriété assetList.
     * 
     * @param value allowed object is {@link ArrayOfAssets }
     */
    public void setAssetList(ArrayOfAssets value) {
        this.assetList = value;
    }

}
