package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfUuid;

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
        "macroList"
})
@XmlRootElement(name = "GetMacroListResponse")
public class GetMacroListResponse {

    // Required only in the generated schema. A null list is omitted when marshalled, not written
    // as an empty element.
    @XmlElement(required = true)
    protected ArrayOfUuid macroList;

    /**
     * Gets the value of the macroList property.
     *
     * @return possible object is
     * {@link ArrayOfUuid }
     */
    public ArrayOfUuid getMacroList() {
        // Null when the element was absent. Otherwise it is the same instance held here.
        return macroList;
    }

    /**
     * Sets the value of the macroList property.
     *
     * @param value allowed object is
     *              {@link ArrayOfUuid }
     */
    public void setMacroList(ArrayOfUuid value) {
        this.macroList = value;
    }

}
