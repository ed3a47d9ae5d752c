/*
 * Request body for fetching one EQ curve: session id, preset id, element type and an optional
 * element id, marshalled in that order by direct field binding.
 */
package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.EqCurveEltTypes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "eqPresetId",
    "eltType",
    "eltId"
})
@XmlRootElement(name = "GetAudioEQCurve")
public class GetAudioEQCurve {

    // Session token; on unmarshal surrounding whitespace is dropped and inner runs are collapsed
    // to one space.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // A primitive long covers unsignedInt up to 4294967295 and is always written; an absent
    // element reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // Boxed, unlike eqPresetId, so null omits the element entirely, while 0 is sent as an explicit
    // id.
    @XmlSchemaType(name = "unsignedInt")
    protected Long eltId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public long getEqPresetId() {
        return eqPresetId;
    }

    public void setEqPresetId(long value) {
        this.eqPresetId = value;
    }

    public EqCurveEltTypes getEltType() {
        return eltType;
    }

    public void setEltType(EqCurveEltTypes value) {
        this.eltType = value;
    }

    public Long getEltId() {
        return eltId;
    }

    public void setEltId(Long value) {
        this.eltId = value;
    }

}
