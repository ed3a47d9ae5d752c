package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.OperationStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
 * &lt;element name="status" type="OperationStatus"/>
 * &lt;element name="logList" type="ArrayOfString"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "status",
    "logList"
})
@XmlRootElement(name = "GetBackupGenerateProgressResponse")
public class GetBackupGenerateProgressResponse {

    // Required by the schema, yet nothing here enforces it. A null status is simply left out on
    // marshal unless the marshaller validates against the schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OperationStatus status;
    // Written after status because propOrder fixes the sequence. Reordering these fields alone
    // does not change the XML order.
    @XmlElement(required = true)
    protected ArrayOfString logList;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link OperationStatus }
     *     
     */
    public OperationStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link OperationStatus }
     *     
     */
    public void setStatus(OperationStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the logList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getLogList() {
        return logList;
    }

    /**
     * Sets the value of the logList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setLogList(ArrayOfString value) {
        // Stores the given object itself, so later changes the caller makes to the list show up in
        // this response.
        this.logList = value;
    }

}
