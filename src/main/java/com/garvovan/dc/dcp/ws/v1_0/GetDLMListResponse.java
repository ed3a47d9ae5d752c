package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.dlmmanagement.ArrayOfDlmId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound; renaming dlmList renames the XML element and must be matched in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "dlmList"
})
@XmlRootElement(name = "GetDLMListResponse")
public class GetDLMListResponse {

    // A null list is omitted on output despite required, which only the schema enforces.
    @XmlElement(required = true)
    protected ArrayOfDlmId dlmList;

    /**
     * Gets the value of the dlmList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfDlmId }
     *     
     */
    public ArrayOfDlmId getDlmList() {
        return dlmList;
    }

    /**
     * Sets the value of the dlmList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfDlmId }
     *     
     */
    public void setDlmList(ArrayOfDlmId value) {
        this.dlmList = value;
    }

}
