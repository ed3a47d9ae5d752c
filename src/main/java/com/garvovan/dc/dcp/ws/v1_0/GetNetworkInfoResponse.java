/*
 * Response message carrying a single network information object as the required child of its root
 * element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.NetworkInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "networkInfo" })
@XmlRootElement(name = "GetNetworkInfoResponse")
public class GetNetworkInfoResponse {

    // The getter returns this reference as stored. It stays null if the reply lacked the element,
    // since required is checked only by schema validation.
    @XmlElement(required = true)
    protected NetworkInfo networkInfo;

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setNetworkInfo(NetworkInfo value) {
        this.networkInfo = value;
    }
}
