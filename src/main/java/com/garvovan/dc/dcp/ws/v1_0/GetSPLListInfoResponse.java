package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.splmanagement.ArrayOfSplInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The response holds full SPLInfo entries in an ArrayOfSplInfo rather than bare ids. If splList is
 * null, the element is dropped when marshalled despite required=true.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "splList"
})
@XmlRootElement(name = "GetSPLListInfoResponse")
public class GetSPLListInfoResponse {

    @XmlElement(required = true)
    protected ArrayOfSplInfo splList;

    /**
     * Obtient la valeur de la propriété splList.
     * 
     * @return possible object is {@link ArrayOfSplInfo }
     */
    public ArrayOfSplInfo getSplList() {
        return splList;
    }

    /**
     * Définit la valeur de la propriété splList.
     * 
     * @param value allowed object is {@link ArrayOfSplInfo }
     */
    public void setSplList(ArrayOfSplInfo value) {
        this.splList = value;
    }

}
