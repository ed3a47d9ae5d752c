package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for MaintenanceOperationInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MaintenanceOperationInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="taskId">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/maintenance}MaintenanceTaskId">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="taskTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="executionDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="authorizationId" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
@XmlType(name = "MaintenanceOperationInfo", propOrder = {
	"taskId",
	"taskTitle",
	"executionDate",
	"authorizationId",
	"annotationText"
})
public class MaintenanceOperationInfo {

	// The enum is written as its @XmlEnumValue text, so SECURITY_MANAGER_CLOCK_BATTERY appears as
	// SecurityManagerClockBattery in an xs:token element.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected MaintenanceTaskId taskId;
	// All five elements of this type are marked required, but no setter here rejects null. Callers
	// must fill every field before marshalling.
	@XmlElement(required = true)
	protected String taskTitle;
	// executionDate is xs:dateTime and carries a time of day. The dates in MaintenanceTaskInfo are
	// xs:date instead.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar executionDate;
	// Both authorizationId and annotationText are required here, whereas annotationText is
	// optional in MaintenanceTaskInfo.
	@XmlElement(required = true)
	protected String authorizationId;
	@XmlElement(required = true)
	protected String annotationText;

	/**
	 * Gets the value of the taskId property.
	 * 
	 * @return
     *     possible object is
     *     {@link MaintenanceTaskId }
	 */
	public MaintenanceTaskId getTaskId() 
	{
		return taskId;
	}

	/**
	 * Sets the value of the taskId property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link MaintenanceTaskId }
	 */
	public void setTaskId(MaintenanceTaskId value) 
	{
		this.taskId = value;
	}

	/**
	 * Gets the value of the taskTitle property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
	 */
	public String getTaskTitle() 
	{
		return taskTitle;
	}

	/**
	 * Sets the value of the taskTitle property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
	 */
	public void setTaskTitle(String value) 
	{
		this.taskTitle = value;
	}

	/**
	 * Gets the value of the executionDate property.
	 * 
	 * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getExecutionDate() 
	{
		// This returns the stored calendar itself. XMLGregorianCalendar is mutable, so changing
		// the returned object changes this record.
		return executionDate;
	}

	/**
	 * Sets the value of the executionDate property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
	 */
	public void setExecutionDate(XMLGregorianCalendar value) 
	{
		this.executionDate = value;
	}

	/**
	 * Gets the value of the authorizationId property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
	 */
	public String getAuthorizationId() 
	{
		return authorizationId;
	}

	/**
	 * Sets the value of the authorizationId property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
	 */
	public void setAuthorizationId(String value) 
	{
		this.authorizationId = value;
	}

	/**
	 * Gets the value of the annotationText property.
	 * 
	 * @return
     *     possible object is
     *     {@link String }
	 */
	public String getAnnotationText() 
	{
		return annotationText;
	}

	/**
	 * Sets the value of the annotationText property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link String }
	 */
	public void setAnnotationText(String value) 
	{
		this.annotationText = value;
	}

}
