package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.maintenance.MaintenanceTaskId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="sessionId" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="authId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="taskId" type="MaintenanceTaskId"/>
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
{ "sessionId", "authId", "taskId", "annotationText" })
@XmlRootElement(name = "AddMaintenanceOperation")
public class AddMaintenanceOperation
{

    // Incoming whitespace in the session token is collapsed: trimmed at both ends, with inner runs
    // cut to one space. On the way out the value is written as given.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // authId is a plain required string with no adapter, so whitespace is kept as received and
    // nothing checks its content.
    @XmlElement(required = true)
    protected String authId;
    // taskId is written with the schema type token. How its text maps to MaintenanceTaskId is
    // decided by that type's own binding.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected MaintenanceTaskId taskId;
    // All four fields are required and written in propOrder: sessionId, authId, taskId,
    // annotationText. Under FIELD access a renamed field must be renamed in propOrder too. A null
    // here omits the element rather than failing.
    @XmlElement(required = true)
    protected String annotationText;

    /**
     * Gets the value of the sessionId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSessionId(String value)
    {
        this.sessionId = value;
    }

    /**
     * Gets the value of the authId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAuthId()
    {
        return authId;
    }

    /**
     * Sets the value of the authId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAuthId(String value)
    {
        this.authId = value;
    }

    /**
     * Gets the value of the taskId property.
     * 
     * @return possible object is {@link MaintenanceTaskId }
     * 
     */
    public MaintenanceTaskId getTaskId()
    {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     * 
     * @param value
     *            allowed object is {@link MaintenanceTaskId }
     * 
     */
    public void setTaskId(MaintenanceTaskId value)
    {
        this.taskId = value;
    }

    /**
     * Gets the value of the annotationText property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAnnotationText()
    {
        return annotationText;
    }

    /**
     * Sets the value of the annotationText property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAnnotationText(String value)
    {
        this.annotationText = value;
    }

}
