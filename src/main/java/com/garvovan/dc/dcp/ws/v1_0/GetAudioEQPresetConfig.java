/*
 * Request body for an EQ preset configuration, naming the preset, the element type and the element
 * id after the session id, in that XML order.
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
@XmlRootElement(name = "GetAudioEQPresetConfig")
public class GetAudioEQPresetConfig {

    // Session token, whitespace-collapsed on unmarshal, so " a  b " reads as "a b".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // A long rather than an int, so unsignedInt values above 2147483647 fit; because it is
    // primitive, it is always written.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // Primitive here, unlike the boxed eltId of GetAudioEQCurve: it can't be null and is always
    // sent, and a missing element reads as 0, which can't be told apart from an explicit 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long eltId;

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

    public long getEltId() {
        return eltId;
    }

    public void setEltId(long value) {
        this.eltId = value;
    }

}
