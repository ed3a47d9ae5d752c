package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.macromanagement.MacroExecutionStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Single child completion. Fields are bound directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "completion" })
@XmlRootElement(name = "RunMacroResponse")
public class RunMacroResponse {

	// required only shapes the schema; an absent element still unmarshals, leaving null, so
	// callers should not assume a value.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected MacroExecutionStatus completion;

	/**
	 * Gets the value of the completion property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link MacroExecutionStatus }
	 * 
	 */
	public MacroExecutionStatus getCompletion() {
		return completion;
	}

	/**
	 * Sets the value of the completion property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link MacroExecutionStatus }
	 * 
	 */
	public void setCompletion(MacroExecutionStatus value) {
		this.completion = value;
	}

}
