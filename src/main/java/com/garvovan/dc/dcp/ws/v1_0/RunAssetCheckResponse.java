package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single child assetCheckId. Primitive long, so an absent element reads as 0. RestartAssetCheck
 * takes the same type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "assetCheckId" })
@XmlRootElement(name = "RunAssetCheckResponse")
public class RunAssetCheckResponse {

	protected long assetCheckId;

	/**
	 * Gets the value of the assetCheckId property.
	 * 
	 */
	public long getAssetCheckId() {
		return assetCheckId;
	}

	/**
	 * Sets the value of the assetCheckId property.
	 * 
	 */
	public void setAssetCheckId(long value) {
		this.assetCheckId = value;
	}

}
