package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement package.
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
	public ArrayOfKdmId createArrayOfKdmId() {
		// Each method returns a new object with every reference field null and every primitive 0,
		// and list holders create their list only on first get. Through XmlRegistry, a JAXBContext
		// built from this package name starts from these types.
		return new ArrayOfKdmId();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public KDMInfo createKDMInfo() {
		return new KDMInfo();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfKdmInfo createArrayOfKdmInfo() {
		return new ArrayOfKdmInfo();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfThumbprint createArrayOfThumbprint() {
		return new ArrayOfThumbprint();
	}

	/**
	 * Create with no value set.
	 * 
	 * @return the new instance.
	 */
	public ArrayOfKeyId createArrayOfKeyId() {
		return new ArrayOfKeyId();
	}

}
