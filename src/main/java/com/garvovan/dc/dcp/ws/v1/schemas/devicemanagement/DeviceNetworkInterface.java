package com.garvovan.dc.dcp.ws.v1.schemas.devicemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceNetworkInterface complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceNetworkInterface", propOrder = { "name",
		"dhcp", "hostname", "ipAddress", "macAddress",
		"netmask", "gateway" })
public class DeviceNetworkInterface {

	// Only name is required. Elements are written in propOrder, from name through gateway.
	@XmlElement(required = true)
	protected String name;
	// dhcp is a primitive boolean, so it is always written. A missing element reads back as false.
	protected boolean dhcp;
	protected String hostname;
	// Addresses are kept as plain strings. No format check is made here, and an unset value stays
	// null and is omitted.
	protected String ipAddress;
	protected String macAddress;
	protected String netmask;
	protected String gateway;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the dhcp property.
	 * 
	 */
	public boolean isDhcp() {
		return dhcp;
	}

	/**
	 * Sets the value of the dhcp property.
	 * 
	 */
	public void setDhcp(boolean value) {
		// Setting dhcp leaves the address fields as they are, so any static values already set are
		// still marshalled.
		this.dhcp = value;
	}

	/**
	 * Gets the value of the hostname property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Sets the value of the hostname property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHostname(String value) {
		this.hostname = value;
	}

	/**
	 * Gets the value of the ipAddress property.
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIpAddress(String value) {
		this.ipAddress = value;
	}

	/**
	 * Gets the value of the macAddress property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * Sets the value of the macAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMacAddress(String value) {
		this.macAddress = value;
	}

	/**
	 * Gets the value of the netmask property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNetmask() {
		return netmask;
	}

	/**
	 * Sets the value of the netmask property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNetmask(String value) {
		this.netmask = value;
	}

	/**
	 * Gets the value of the gateway property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getGateway() {
		return gateway;
	}

	/**
	 * Sets the value of the gateway property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setGateway(String value) {
		this.gateway = value;
	}

}
