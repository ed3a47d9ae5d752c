package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfCertificate;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound root element; the certificateList field name becomes the child element name, so
 * renaming it changes the message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "certificateList"
})
@XmlRootElement(name = "GetCertificateListResponse")
public class GetCertificateListResponse {

    // Required by the schema; a null list is omitted when writing, not turned into an empty
    // element.
    @XmlElement(required = true)
    protected ArrayOfCertificate certificateList;

    /**
     * Gets the value of the certificateList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfCertificate }
     *     
     */
    public ArrayOfCertificate getCertificateList() {
        return certificateList;
    }

    /**
     * Sets the value of the certificateList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfCertificate }
     *     
     */
    public void setCertificateList(ArrayOfCertificate value) {
        this.certificateList = value;
    }

}
