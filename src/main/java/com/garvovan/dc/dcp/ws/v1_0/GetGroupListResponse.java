package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.usermanagement.ArrayOfGroup;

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
    "groupList"
})
@XmlRootElement(name = "GetGroupListResponse")
public class GetGroupListResponse {

    // This is required only in the schema sense. JAXB does not reject a reply without this
    // element, so callers can get null here.
    @XmlElement(required = true)
    protected ArrayOfGroup groupList;

    /**
     * Gets the value of the groupList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfGroup }
     *     
     */
    public ArrayOfGroup getGroupList() {
        return groupList;
    }

    /**
     * Sets the value of the groupList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfGroup }
     *     
     */
    public void setGroupList(ArrayOfGroup value) {
        // Keeps the reference passed in; no copy is made.
        this.groupList = value;
    }

}
