package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceActionType;
import com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement.DeviceType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Child order is sessionId, deviceType, deviceId, ipAddress, action, parameters, and every bound
 * field must appear in propOrder. Fields are bound directly, so setters are skipped on unmarshal.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "sessionId", "deviceType", "deviceId", "ipAddress", "action", "parameters" })
@XmlRootElement(name = "SendDeviceCommand")
public class SendDeviceCommand {

	// Collapsed on unmarshal, so " s  1 " arrives as "s 1".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "token")
	protected String sessionId;

	// required only shapes the schema; without validation an absent element leaves null.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected DeviceType deviceType;

	// No @XmlElement, so deviceId and ipAddress are optional and null when absent. Neither is
	// collapsed or checked for format here.
	protected String deviceId;

	protected String ipAddress;

	// Same rule as deviceType: required, but not enforced when unmarshalling without a schema.
	@XmlElement(required = true)
	@XmlSchemaType(name = "token")
	protected DeviceActionType action;

	// Optional; null when absent.
	protected DeviceActionParameters parameters;

	/**
	 * Gets the value of the sessionId property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets the value of the sessionId property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSessionId(String value) {
		this.sessionId = value;
	}

	/**
	 * Gets the value of the deviceType property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link DeviceType }
	 * 
	 */
	public DeviceType getDeviceType() {
		return deviceType;
	}

	/**
	 * Sets the value of the deviceType property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link DeviceType }
	 * 
	 */
	public void setDeviceType(DeviceType value) {
		this.deviceType = value;
	}

	/**
	 * Gets the value of the deviceId property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Sets the value of the deviceId property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDeviceId(String value) {
		this.deviceId = value;
	}

	/**
	 * Gets the value of the ipAddress property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets the value of the ipAddress property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIpAddress(String value) {
		this.ipAddress = value;
	}

	/**
	 * Gets the value of the action property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link DeviceActionType }
	 * 
	 */
	public DeviceActionType getAction() {
		return action;
	}

	/**
	 * Sets the value of the action property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link DeviceActionType }
	 * 
	 */
	public void setAction(DeviceActionType value) {
		this.action = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * 
	 * 
	 * @return possible object is {@link DeviceActionParameters }
	 * 
	 */
	public DeviceActionParameters getParameters() {
		// Returns the held instance, not a copy, so changes through it alter this request.
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * 
	 * 
	 * @param value allowed object is {@link DeviceActionParameters }
	 * 
	 */
	public void setParameters(DeviceActionParameters value) {
		this.parameters = value;
	}

}
