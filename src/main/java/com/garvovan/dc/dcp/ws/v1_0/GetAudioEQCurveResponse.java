/*
 * JAXB root element returning a single EQ curve as a required eqCurve element.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EQCurve;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "eqCurve"
})
@XmlRootElement(name = "GetAudioEQCurveResponse")
public class GetAudioEQCurveResponse {

    // The element name eqCurve comes from the field name, so renaming the field renames the XML
    // element and needs a matching propOrder change.
    @XmlElement(required = true)
    protected EQCurve eqCurve;

    public EQCurve getEqCurve() {
        return eqCurve;
    }

    public void setEqCurve(EQCurve value) {
        this.eqCurve = value;
    }

}
