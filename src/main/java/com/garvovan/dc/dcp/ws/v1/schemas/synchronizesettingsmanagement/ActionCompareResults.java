/*
 * Carries whether a compare action found a difference, bound to XML directly through its field.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.synchronizesettingsmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionCompareResults", propOrder = { "differs" })
public class ActionCompareResults {

	// Being primitive, it is always marshalled and reads as false when the element is absent.
	protected boolean differs;

	public boolean isDiffers() {
		return differs;
	}

	public void setDiffers(boolean value) {
		this.differs = value;
	}

}
