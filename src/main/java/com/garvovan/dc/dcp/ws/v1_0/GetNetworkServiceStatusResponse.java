/*
 * Response message returning the status of the requested network service as its sole required
 * child element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.securitymanagement.NetworkServiceStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "serviceStatus" })
@XmlRootElement(name = "GetNetworkServiceStatusResponse")
public class GetNetworkServiceStatusResponse {

    // Typed as an xs:token in the schema. When the element is absent from unvalidated input, this
    // field stays null, so getServiceStatus can return null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected NetworkServiceStatus serviceStatus;

    public NetworkServiceStatus getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(NetworkServiceStatus value) {
        this.serviceStatus = value;
    }
}
