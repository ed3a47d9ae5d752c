package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProcessStatus complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProcessStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="status" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/storagemanagement}StorageInitStatus"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessStatus", propOrder = {
    "name",
    "status"
})
public class ProcessStatus {

    // The propOrder above fixes the wire order as name first, then status. This follows the schema
    // sequence, so reordering fields or propOrder breaks it.
    @XmlElement(required = true)
    protected String name;
    // status is written as an xs:token using StorageInitStatus. Both fields are marked required,
    // but a null is only dropped, not rejected, unless validation is on.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link StorageInitStatus }
     *     
     */
    public StorageInitStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link StorageInitStatus }
     *     
     */
    public void setStatus(StorageInitStatus value) {
        this.status = value;
    }

}
