package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response holds ids only, as an ArrayOfSplId. A null splList is omitted from the output
 * instead of appearing as an empty list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "splList"
})
@XmlRootElement(name = "GetSPLListResponse")
public class GetSPLListResponse {

    @XmlElement(required = true)
    protected ArrayOfSplId splList;

    /**
     * Obtient la valeur de la propriété splList.
     * 
     * @return possible object is {@link ArrayOfSplId }
     */
    public ArrayOfSplId getSplList() {
        return splList;
    }

    /**
     * Définit la valeur de la propriété splList.
     * 
     * @param value allowed object is {@link ArrayOfSplId }
     */
    public void setSplList(ArrayOfSplId value) {
        this.splList = value;
    }

}
