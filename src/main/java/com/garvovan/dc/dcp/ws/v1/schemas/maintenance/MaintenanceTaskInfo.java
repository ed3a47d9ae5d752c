package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for MaintenanceTaskInfo.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="MaintenanceTaskInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="taskId" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/maintenance}MaintenanceTaskId"/>
 *         &lt;element name="taskTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="lastExecutionDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="warningDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="overdueDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaintenanceTaskInfo", propOrder = {
	"taskId",
	"taskTitle",
	"lastExecutionDate",
	"warningDate",
	"overdueDate",
	"status",
	"annotationText"
})
public class MaintenanceTaskInfo {

	// taskId uses the same enum as MaintenanceOperationInfo and is written as its @XmlEnumValue
	// token.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected MaintenanceTaskId taskId;
	@XmlElement(required = true)
	protected String taskTitle;
	// These three dates are xs:date, meaning day precision, unlike the xs:dateTime executionDate
	// of MaintenanceOperationInfo. This class stores them as given and does not relate them to one
	// another.
	@XmlElement(required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar lastExecutionDate;
	@XmlElement(required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar warningDate;
	@XmlElement(required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar overdueDate;
	// status uses WorkingStatusInfo from the common package and is written as an xs:token element.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected WorkingStatusInfo status;
	// annotationText is the only optional field, since it has no required flag and minOccurs is 0.
	// When null, the element is left out.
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
	 * Gets the value of the lastExecutionDate property.
	 * 
	 * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getLastExecutionDate() 
	{
		// This returns the stored calendar object, so changes made through the reference alter
		// this record. The same applies to the warning and overdue dates.
		return lastExecutionDate;
	}

	/**
	 * Sets the value of the lastExecutionDate property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
	 */
	public void setLastExecutionDate(XMLGregorianCalendar value) 
	{
		this.lastExecutionDate = value;
	}

	/**
	 * Gets the value of the warningDate property.
	 * 
	 * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getWarningDate() 
	{
		return warningDate;
	}

	/**
	 * Sets the value of the warningDate property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
	 */
	public void setWarningDate(XMLGregorianCalendar value) 
	{
		this.warningDate = value;
	}

	/**
	 * Gets the value of the overdueDate property.
	 * 
	 * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
	 */
	public XMLGregorianCalendar getOverdueDate() 
	{
		return overdueDate;
	}

	/**
	 * Sets the value of the overdueDate property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
	 */
	public void setOverdueDate(XMLGregorianCalendar value) 
	{
		this.overdueDate = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
	 */
	public WorkingStatusInfo getStatus() 
	{
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
	 */
	public void setStatus(WorkingStatusInfo value) 
	{
		this.status = value;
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
