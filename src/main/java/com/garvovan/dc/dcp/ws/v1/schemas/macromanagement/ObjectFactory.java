package com.garvovan.dc.dcp.ws.v1.schemas.macromanagement;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in this package.
 *
 */
@XmlRegistry
public class ObjectFactory {


	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for this Java package.
	 */
	public ObjectFactory() 
	{
	}

	/**
	 * Create an instance of {@link MacroInfo }.
	 */
	public MacroInfo createMacroInfo() 
	{
		// The new MacroInfo has uuid and title null and duration 0, so the required fields must be
		// set before it is sent.
		return new MacroInfo();
	}

}
