package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.ArrayOfCplId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is by field, so renaming cplList renames the XML element and must be matched in
 * propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cplList"
})
@XmlRootElement(name = "GetCPLListResponse")
public class GetCPLListResponse {

    // Required only in the schema; a null value is omitted on output, not rejected.
    @XmlElement(required = true)
    protected ArrayOfCplId cplList;

    /**
     * Gets the value of the cplList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCplId }
     *     
     */
    public ArrayOfCplId getCplList() {
        return cplList;
    }

    /**
     * Sets the value of the cplList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCplId }
     *     
     */
    public void setCplList(ArrayOfCplId value) {
        this.cplList = value;
    }

}
