/*
 * Wraps repeated softwarePart elements as a list of SoftwarePartInfo records.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSoftwarePart", propOrder = { "softwarePart" })
public class ArrayOfSoftwarePart {

	protected List<SoftwarePartInfo> softwarePart;

	// Creates the list on first call and returns it live; changes made to it go straight into this
	// object.
	public List<SoftwarePartInfo> getSoftwarePart() {
		if (softwarePart == null) {
			softwarePart = new ArrayList<SoftwarePartInfo>();
		}
		return this.softwarePart;
	}

}
