package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Table collecting the description of the platform maintenance tasks.
 * 
 * <p>Java class for ArrayOfMaintenanceTask complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfMaintenanceTask">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="task" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/maintenance}MaintenanceTaskInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMaintenanceTask", propOrder = {
	"task"
})
public class ArrayOfMaintenanceTask {

	// This stays null until getTask is first called. Null and empty both marshal to no task
	// elements, and minOccurs 0 allows that.
	protected List<MaintenanceTaskInfo> task;

	/**
	 * Gets the value of the task property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the task property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getTask().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MaintenanceTaskInfo }
	 * 
	 * 
	 * @return
     *     The returned list is not a snapshot. Therefore any modification you make to the
     *     returned list will be present inside the JAXB object.
     *     This is why there is not a <CODE>set</CODE> method for the task property.
     *     
	 */
	public List<MaintenanceTaskInfo> getTask() {
		// The list is created lazily, so the result is never null. Each call returns the same live
		// list, and changes made to it stay in this object.
		if (task == null) {
			task = new ArrayList<MaintenanceTaskInfo>();
		}
		return this.task;
	}

}
