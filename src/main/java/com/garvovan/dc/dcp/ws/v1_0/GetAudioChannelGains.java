/*
 * Request body for reading the channel gains of one EQ preset, sending session id, preset id and
 * element type in that fixed order. Fields are bound directly and listed by name in propOrder, so
 * renaming a field also requires changing its propOrder entry, or the JAXB context fails to build.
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
    "eltType"
})
@XmlRootElement(name = "GetAudioChannelGains")
public class GetAudioChannelGains {

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // A long holds the whole unsignedInt range, 0 to 4294967295, which an int can't; being
    // primitive, it is always written, and a missing element reads as 0.
    @XmlSchemaType(name = "unsignedInt")
    protected long eqPresetId;
    // This enum value is written as a token through the enum's own mapping.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;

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

}
