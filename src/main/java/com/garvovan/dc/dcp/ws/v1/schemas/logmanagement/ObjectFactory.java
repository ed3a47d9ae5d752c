package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.logmanagement package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public LogFiltering createLogFiltering() {
		// Each method returns a new instance with no value set: reference fields null, primitive
		// fields 0, and lists created on first get. Through XmlRegistry, a JAXBContext built from
		// this package name starts from the types listed in this class, so a type dropped from
		// here may no longer be reached that way.
		return new LogFiltering();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfLogRecord createArrayOfLogRecord() {
		return new ArrayOfLogRecord();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public QueryLogFiltering createQueryLogFiltering() {
		return new QueryLogFiltering();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfLogSnapshot createArrayOfLogSnapshot() {
		return new ArrayOfLogSnapshot();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public LogSnapshotInfo createLogSnapshotInfo() {
		return new LogSnapshotInfo();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public LogRecordInfo createLogRecordInfo() {
		return new LogRecordInfo();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public LogRecordProperty createLogRecordProperty() {
		return new LogRecordProperty();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfLogRecordProperty createArrayOfLogRecordProperty() {
		return new ArrayOfLogRecordProperty();
	}

}
