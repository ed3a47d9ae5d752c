package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ArrayOfPlaybackElementStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound root element; renaming elementList renames the XML child and must be matched in
 * propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "elementList"
})
@XmlRootElement(name = "GetElementListStatusResponse")
public class GetElementListStatusResponse {

    // Required in the schema, but a null list is simply left out when writing.
    @XmlElement(required = true)
    protected ArrayOfPlaybackElementStatus elementList;

    /**
     * Gets the value of the elementList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfPlaybackElementStatus }
     *     
     */
    public ArrayOfPlaybackElementStatus getElementList() {
        return elementList;
    }

    /**
     * Sets the value of the elementList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfPlaybackElementStatus }
     *     
     */
    public void setElementList(ArrayOfPlaybackElementStatus value) {
        this.elementList = value;
    }

}
