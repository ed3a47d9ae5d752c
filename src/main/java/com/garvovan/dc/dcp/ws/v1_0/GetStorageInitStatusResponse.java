package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInitStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="StorageInitStatus"/>
 *         &lt;element name="logs" type="ArrayOfString" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status",
    "logs"
})
@XmlRootElement(name = "GetStorageInitStatusResponse")
public class GetStorageInitStatusResponse {

    // Required. No adapter is attached, unlike the sessionId fields; the token annotation only
    // records the schema type of the status value.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected StorageInitStatus status;
    // Optional (minOccurs 0), so it carries no @XmlElement. Null leaves the logs element out
    // entirely, which differs from sending an empty list element.
    protected ArrayOfString logs;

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

    /**
     * Gets the value of the logs property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getLogs() {
        // Null when the response carried no logs element, so check before iterating.
        return logs;
    }

    /**
     * Sets the value of the logs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setLogs(ArrayOfString value) {
        this.logs = value;
    }

}
