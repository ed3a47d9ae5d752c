/*
 * Carries whether a sync action changed anything, bound to XML directly through its field.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionSyncResults", propOrder = { "updated" })
public class ActionSyncResults {

	// Being primitive, a missing element reads as false rather than null.
	protected boolean updated;

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean value) {
		this.updated = value;
	}

}
