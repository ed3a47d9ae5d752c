package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfDelays;
import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayOfSpeakerInfo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Children are written in the order speakerCount, speakers, arrayDelays.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "speakerCount",
    "speakers",
    "arrayDelays"
})
@XmlRootElement(name = "GetAudioRoomConfigResponse")
public class GetAudioRoomConfigResponse {

    // unsignedInt is held in a long because its range, 0 to 4294967295, exceeds the int maximum of
    // 2147483647. The setter does not reject negatives.
    @XmlSchemaType(name = "unsignedInt")
    protected long speakerCount;
    // Repeated element: each list entry becomes one speakers element. A null or empty list
    // marshals to no speakers elements at all.
    protected List<ArrayOfSpeakerInfo> speakers;
    // Required only in the schema. The setter accepts null without a check.
    @XmlElement(required = true)
    protected ArrayOfDelays arrayDelays;

    /**
     * Obtiene el valor de la propiedad speakerCount.
     * 
     */
    public long getSpeakerCount() {
        return speakerCount;
    }

    /**
     * Define el valor de la propiedad speakerCount.
     * 
     */
    public void setSpeakerCount(long value) {
        this.speakerCount = value;
    }

    /**
     * Gets the value of the speakers property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the speakers property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSpeakers().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArrayOfSpeakerInfo }
     * 
     * 
     */
    public List<ArrayOfSpeakerInfo> getSpeakers() {
        // Created on first read, so this getter never returns null. A fresh instance keeps the
        // field null until then.
        if (speakers == null) {
            speakers = new ArrayList<ArrayOfSpeakerInfo>();
        }
        return this.speakers;
    }

    /**
     * Obtiene el valor de la propiedad arrayDelays.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfDelays }
     *     
     */
    public ArrayOfDelays getArrayDelays() {
        return arrayDelays;
    }

    /**
     * Define el valor de la propiedad arrayDelays.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfDelays }
     *     
     */
    public void setArrayDelays(ArrayOfDelays value) {
        this.arrayDelays = value;
    }

}
