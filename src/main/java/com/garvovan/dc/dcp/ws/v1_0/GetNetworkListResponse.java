/*
 * Response message whose one required child holds the collection of networks as an ArrayOfNetwork
 * wrapper rather than a Java list.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.networkmanagement.ArrayOfNetwork;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "networkList" })
@XmlRootElement(name = "GetNetworkListResponse")
public class GetNetworkListResponse {

    // Null when unmarshalled from a reply that omits the element. The setter stores the given
    // reference as is.
    @XmlElement(required = true)
    protected ArrayOfNetwork networkList;

    public ArrayOfNetwork getNetworkList() {
        return networkList;
    }

    public void setNetworkList(ArrayOfNetwork value) {
        this.networkList = value;
    }
}
