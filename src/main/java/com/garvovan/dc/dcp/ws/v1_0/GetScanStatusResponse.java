package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.ingestscan.IngestScanStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response holds the status alone. A null status is not marshalled as an element, even though
 * the schema calls it required.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status"
})
@XmlRootElement(name = "GetScanStatusResponse")
public class GetScanStatusResponse {

    @XmlElement(required = true)
    protected IngestScanStatus status;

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

}
