package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.ArrayOfCplInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type
 * 
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 * 
 * 
 * <complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element name="cplList" type="ArrayOfCplInfo"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cplList"
})
@XmlRootElement(name = "GetCPLListInfoResponse")
public class GetCPLListInfoResponse {

    // Required by the schema. A null list omits the element on marshal, while an empty
    // ArrayOfCplInfo keeps it present with no entries.
    @XmlElement(required = true)
    protected ArrayOfCplInfo cplList;

    /**
     * Gets the value of the cplList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCplInfo }
     *     
     */
    public ArrayOfCplInfo getCplList() {
        return cplList;
    }

    /**
     * Sets the value of the cplList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCplInfo }
     *     
     */
    public void setCplList(ArrayOfCplInfo value) {
        // Stores the caller's object itself, so later changes to it show up in this response.
        this.cplList = value;
    }

}
