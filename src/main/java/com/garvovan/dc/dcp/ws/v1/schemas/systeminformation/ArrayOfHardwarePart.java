/*
 * Wraps repeated hardwarePart elements as a list of HardwarePartInfo records.
 */
package com.garvovan.dc.dcp.ws.v1.schemas.systeminformation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfHardwarePart", propOrder = { "hardwarePart" })
public class ArrayOfHardwarePart {

	protected List<HardwarePartInfo> hardwarePart;

	// Creates the list on first call and returns it live; changes made to it go straight into this
	// object.
	public List<HardwarePartInfo> getHardwarePart() {
		if (hardwarePart == null) {
			hardwarePart = new ArrayList<HardwarePartInfo>();
		}
		return this.hardwarePart;
	}

}
