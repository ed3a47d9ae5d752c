package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.assetmanagement.OperationStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.Rational;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="OperationStatus"/>
 *         &lt;element name="progress" type="rational"/>
 *         &lt;element name="totalProgress" type="rational"/>
 *         &lt;element name="logs" type="ArrayOfString"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "status", "progress", "totalProgress", "logs" })
@XmlRootElement(name = "AssetOperationStatusResponse")
public class AssetOperationStatusResponse
{

    // Every field of this response is required, and they are written in propOrder: status,
    // progress, totalProgress, logs. status is written with the schema type token.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected OperationStatus status;
    // progress and totalProgress are separate Rational values. Nothing in this class bounds either
    // one or relates one to the other.
    @XmlElement(required = true)
    protected Rational progress;
    @XmlElement(required = true)
    protected Rational totalProgress;
    // logs is required, so the schema expects the element even when there are no lines. A null
    // here leaves it out, because JAXB does not enforce required=true without validation.
    @XmlElement(required = true)
    protected ArrayOfString logs;

    /**
     * Gets the value of the status property.
     * 
     * @return possible object is {@link OperationStatus }
     * 
     */
    public OperationStatus getStatus()
    {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *            allowed object is {@link OperationStatus }
     * 
     */
    public void setStatus(OperationStatus value)
    {
        this.status = value;
    }

    /**
     * Gets the value of the progress property.
     * 
     * @return possible object is {@link Rational }
     * 
     */
    public Rational getProgress()
    {
        return progress;
    }

    /**
     * Sets the value of the progress property.
     * 
     * @param value
     *            allowed object is {@link Rational }
     * 
     */
    public void setProgress(Rational value)
    {
        this.progress = value;
    }

    /**
     * Gets the value of the totalProgress property.
     * 
     * @return possible object is {@link Rational }
     * 
     */
    public Rational getTotalProgress()
    {
        return totalProgress;
    }

    /**
     * Sets the value of the totalProgress property.
     * 
     * @param value
     *            allowed object is {@link Rational }
     * 
     */
    public void setTotalProgress(Rational value)
    {
        this.totalProgress = value;
    }

    /**
     * Gets the value of the logs property.
     * 
     * @return possible object is {@link ArrayOfString }
     * 
     */
    public ArrayOfString getLogs()
    {
        return logs;
    }

    /**
     * Sets the value of the logs property.
     * 
     * @param value
     *            allowed object is {@link ArrayOfString }
     * 
     */
    public void setLogs(ArrayOfString value)
    {
        this.logs = value;
    }

}
