/*
 * JAXB root element returning the array delays as a single required child element of type
 * ArrayDelays.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayDelays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "arrayDelays"
})
@XmlRootElement(name = "GetAudioArrayDelaysResponse")
public class GetAudioArrayDelaysResponse {

    // Field access means JAXB sets this directly during unmarshal; the setter is only for code
    // building a reply by hand.
    @XmlElement(required = true)
    protected ArrayDelays arrayDelays;

    public ArrayDelays getArrayDelays() {
        return arrayDelays;
    }

    public void setArrayDelays(ArrayDelays value) {
        this.arrayDelays = value;
    }

}
