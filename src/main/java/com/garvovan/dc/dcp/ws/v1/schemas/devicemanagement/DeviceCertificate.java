package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceCertificate complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceCertificate", propOrder = {
    "kind",
    "content"
})
public class DeviceCertificate {

    // kind is required and written as an xs:token whose text is a DeviceCertificateType constant
    // name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DeviceCertificateType kind;
    // JAXB writes byte[] as base64Binary. The getter and setter share this array rather than
    // copying it, so changing it afterwards changes this object.
    protected byte[] content;

    /**
     * Gets the value of the kind property.
     * 
     * @return possible object is {@link DeviceCertificateType }
     * 
     */
    public DeviceCertificateType getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is {@link DeviceCertificateType }
     * 
     */
    public void setKind(DeviceCertificateType value) {
        this.kind = value;
    }

    /**
     * Gets the value of the content property.
     * 
     * @return possible object is byte[]
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     * 
     * @param value
     *     allowed object is byte[]
     */
    public void setContent(byte[] value) {
        this.content = value;
    }

}
