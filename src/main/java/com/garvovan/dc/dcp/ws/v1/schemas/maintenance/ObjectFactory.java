package com.garvovan.dc.dcp.ws.v1.schemas.maintenance;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
 *
 */
@XmlRegistry
public class ObjectFactory {


	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this Java
	 * package.
	 */
	public ObjectFactory() 
	{
	}

	/**
	 * Create an instance of {@link ArrayOfMaintenanceTask }.
	 */
	public ArrayOfMaintenanceTask createArrayOfMaintenanceTask() 
	{
		// A new array starts with a null list, and getTask creates the list on first access.
		return new ArrayOfMaintenanceTask();
	}

	/**
	 * Create an instance of {@link ArrayOfMaintenanceOperation }.
	 */
	public ArrayOfMaintenanceOperation createArrayOfMaintenanceOperation() 
	{
		// A new array starts with a null list, and getOperation creates the list on first access.
		return new ArrayOfMaintenanceOperation();
	}

	/**
	 * Create an instance of {@link MaintenanceTaskInfo }.
	 */
	public MaintenanceTaskInfo createMaintenanceTaskInfo() 
	{
		// Every field starts null, including the six required ones, until the caller sets it.
		return new MaintenanceTaskInfo();
	}

	/**
	 * Create an instance of {@link MaintenanceOperationInfo }.
	 */
	public MaintenanceOperationInfo createMaintenanceOperationInfo()
	{
		// All five required fields start null and must be set before marshalling.
		return new MaintenanceOperationInfo();
	}

}
