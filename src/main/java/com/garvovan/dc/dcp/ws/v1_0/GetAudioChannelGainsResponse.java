/*
 * JAXB root element carrying the gains read for a preset as one required element of the
 * ArrayOfEqGain wrapper.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfEqGain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "gains"
})
@XmlRootElement(name = "GetAudioChannelGainsResponse")
public class GetAudioChannelGainsResponse {

    // Marshalled under the element name gains, taken from the field name because no name is given.
    @XmlElement(required = true)
    protected ArrayOfEqGain gains;

    public ArrayOfEqGain getGains() {
        return gains;
    }

    public void setGains(ArrayOfEqGain value) {
        this.gains = value;
    }

}
