package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Table collecting the description of maintenance operations.
 * 
 * <p>Java class for ArrayOfMaintenanceOperation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfMaintenanceOperation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="operation" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/maintenance}MaintenanceOperationInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMaintenanceOperation", propOrder = {
	"operation"
})
public class ArrayOfMaintenanceOperation {

	// This stays null until getOperation is first called. Both null and an empty list produce zero
	// operation elements, which the schema allows through minOccurs 0.
	protected List<MaintenanceOperationInfo> operation;

	/**
	 * Gets the value of the operation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the operation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getOperation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MaintenanceOperationInfo }
	 * 
	 * 
	 * @return
     *     The returned list is not a snapshot. Therefore any modification you make to the
     *     returned list will be present inside the JAXB object.
     *     This is why there is not a <CODE>set</CODE> method for the operation property.
     *     
	 */
	public List<MaintenanceOperationInfo> getOperation() 
	{
		// The list is created on first access, so callers always get a non-null list. Later calls
		// return the same instance, which is why items added to it persist without a setter.
		if (operation == null) {
			operation = new ArrayList<MaintenanceOperationInfo>();
		}
		return this.operation;
	}

}
