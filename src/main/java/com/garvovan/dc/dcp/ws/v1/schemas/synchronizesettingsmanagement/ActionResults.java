/*
 * Groups the outcome of a compare action and of a sync action into one XML record, written in the
 * order compare, then sync.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionResults", propOrder = { "compare", "sync" })
public class ActionResults {

	// Either part may stay null; JAXB leaves a null field out when marshalling, so a record can
	// hold just one of the two results.
	protected ActionCompareResults compare;
	protected ActionSyncResults sync;

	public ActionCompareResults getCompare() {
		return compare;
	}

	public void setCompare(ActionCompareResults value) {
		this.compare = value;
	}

	public ActionSyncResults getSync() {
		return sync;
	}

	public void setSync(ActionSyncResults value) {
		this.sync = value;
	}

}
