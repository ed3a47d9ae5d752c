package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.backupmanagement.BackupTaskTypes;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 * &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 * &lt;element name="taskType" type="BackupTaskTypes"/>
 * &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 * &lt;/sequence>
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "taskType",
    "identifier"
})
@XmlRootElement(name = "GetBackupTaskProgress")
public class GetBackupTaskProgress {

    // First in the sequence. Unmarshalled text is whitespace-collapsed, so " x  y " becomes "x y".
    // Values set in code are written unchanged.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // Bound as a token, so the XML text of taskType is matched against the BackupTaskTypes values.
    // It is required, but null is not refused here and then drops the element.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected BackupTaskTypes taskType;
    // Last in the sequence, after taskType. BigInteger is needed because unsignedLong reaches
    // 18446744073709551615, beyond long. The setter accepts negatives and oversize values; only
    // schema validation catches them.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger identifier;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Gets the value of the taskType property.
     * 
     * @return
     *     possible object is
     *     {@link BackupTaskTypes }
     *     
     */
    public BackupTaskTypes getTaskType() {
        return taskType;
    }

    /**
     * Sets the value of the taskType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BackupTaskTypes }
     *     
     */
    public void setTaskType(BackupTaskTypes value) {
        this.taskType = value;
    }

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setIdentifier(BigInteger value) {
        this.identifier = value;
    }

}
