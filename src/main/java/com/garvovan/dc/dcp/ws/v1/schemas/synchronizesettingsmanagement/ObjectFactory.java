/*
 * Registry JAXB reads to find this package's three result types; each create method returns a new,
 * empty instance.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public ActionResults createActionResults() {
		return new ActionResults();
	}

	public ActionCompareResults createActionCompareResults() {
		return new ActionCompareResults();
	}

	public ActionSyncResults createActionSyncResults() {
		return new ActionSyncResults();
	}

}
