package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfUserInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userListInfo"
})
@XmlRootElement(name = "GetUserListInfoResponse")
public class GetUserListInfoResponse {

    // Required in the schema only. JAXB writes no element for a null userListInfo, so callers
    // building a response must set it for the output to match the schema.
    @XmlElement(required = true)
    protected ArrayOfUserInfo userListInfo;

    /**
     * Gets the value of the userListInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfUserInfo }
     *     
     */
    public ArrayOfUserInfo getUserListInfo() {
        return userListInfo;
    }

    /**
     * Sets the value of the userListInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfUserInfo }
     *     
     */
    public void setUserListInfo(ArrayOfUserInfo value) {
        this.userListInfo = value;
    }

}
