package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.SPLInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This single-element response wraps one SPLInfo. A null splInfo is omitted on output rather than
 * written as an empty element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "splInfo"
})
@XmlRootElement(name = "GetSPLInfoResponse")
public class GetSPLInfoResponse {

    @XmlElement(required = true)
    protected SPLInfo splInfo;

    /**
     * Obtient la valeur de la propriété splInfo.
     * 
     * @return possible object is {@link SPLInfo }
     */
    public SPLInfo getSplInfo() {
        return splInfo;
    }

    /**
     * Définit la valeur de la propriété splInfo.
     * 
     * @param value allowed object is {@link SPLInfo }
     */
    public void setSplInfo(SPLInfo value) {
        this.splInfo = value;
    }

}
