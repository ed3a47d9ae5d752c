package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement.CPLInfo;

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
 * &lt;element name="cplInfo" type="CPLInfo"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cplInfo"
})
@XmlRootElement(name = "GetCPLInfoResponse")
public class GetCPLInfoResponse {

    // The sole, required child. The setter takes null, and the response is then written with no
    // cplInfo element.
    @XmlElement(required = true)
    protected CPLInfo cplInfo;

    /**
     * Gets the value of the cplInfo property.
     * 
     * @return
     *     possible object is
     *     {@link CPLInfo }
     *     
     */
    public CPLInfo getCplInfo() {
        return cplInfo;
    }

    /**
     * Sets the value of the cplInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link CPLInfo }
     *     
     */
    public void setCplInfo(CPLInfo value) {
        // Stores the given object itself rather than a copy of it.
        this.cplInfo = value;
    }

}
