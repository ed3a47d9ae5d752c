package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "moduleList"
})
@XmlRootElement(name = "GetModuleListResponse")
public class GetModuleListResponse {

    // A null list is left out when marshalled even though the schema marks it required.
    @XmlElement(required = true)
    protected ArrayOfString moduleList;

    /**
     * Gets the value of the moduleList property.
     *
     * @return possible object is
     * {@link ArrayOfString }
     */
    public ArrayOfString getModuleList() {
        // Returns the held instance, so edits through it change this response.
        return moduleList;
    }

    /**
     * Sets the value of the moduleList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfString }
     */
    public void setModuleList(ArrayOfString value) {
        this.moduleList = value;
    }

}
