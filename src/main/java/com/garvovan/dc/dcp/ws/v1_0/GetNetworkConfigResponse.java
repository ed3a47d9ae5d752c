/*
 * Response message wrapping one network configuration object under the GetNetworkConfigResponse
 * root element, bound field by field through JAXB.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.NetworkConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "networkConfig" })
@XmlRootElement(name = "GetNetworkConfigResponse")
public class GetNetworkConfigResponse {

    // Marked required for the schema only. Unmarshalling without validation leaves this null when
    // the element is absent, so the getter can return null.
    @XmlElement(required = true)
    protected NetworkConfig networkConfig;

    public NetworkConfig getNetworkConfig() {
        return networkConfig;
    }

    public void setNetworkConfig(NetworkConfig value) {
        this.networkConfig = value;
    }
}
