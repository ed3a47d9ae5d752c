package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backup.ArrayOfLog;
import com.garvovan.dc.dcp.ws.v1.schemas.backup.OperationStatus;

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
 * &lt;element name="logList" type="ArrayOfLog"/>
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
@XmlRootElement(name = "GetBackupRestoreProgressResponse")
public class GetBackupRestoreProgressResponse {

    // Required by the schema, but a null status is not rejected here and the element is then
    // omitted on marshal.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OperationStatus status;
    // Carries ArrayOfLog entries, unlike the scan and generate responses, whose log lists hold
    // plain strings.
    @XmlElement(required = true)
    protected ArrayOfLog logList;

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
     *     {@link ArrayOfLog }
     *     
     */
    public ArrayOfLog getLogList() {
        return logList;
    }

    /**
     * Sets the value of the logList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfLog }
     *     
     */
    public void setLogList(ArrayOfLog value) {
        // Stores the caller's object itself rather than a copy of it.
        this.logList = value;
    }

}
