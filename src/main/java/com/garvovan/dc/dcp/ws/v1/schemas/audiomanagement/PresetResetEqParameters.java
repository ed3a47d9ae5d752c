package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PresetResetEqParameters complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PresetResetEqParameters">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="eltType" type="EqCurveEltTypes"/>
 *         &lt;element name="eltId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PresetResetEqParameters", propOrder = {
    "eltType",
    "eltId"
})
public class PresetResetEqParameters {

    // The schema requires this element and types it as xs:token. The Java field is still null
    // until it is set or read.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected EqCurveEltTypes eltType;
    // eltId is an xs:unsignedInt held in a long. It reads as 0 when the element is absent, so a
    // real id of 0 cannot be told apart from a missing one.
    @XmlSchemaType(name = "unsignedInt")
    protected long eltId;

    /**
     * Gets the value of the eltType property.
     * 
     * @return
     *     possible object is
     *     {@link EqCurveEltTypes }
     *     
     */
    public EqCurveEltTypes getEltType() {
        return eltType;
    }

    /**
     * Sets the value of the eltType property.
     * 
     * @param value
     *     allowed object is
     *     {@link EqCurveEltTypes }
     *     
     */
    public void setEltType(EqCurveEltTypes value) {
        this.eltType = value;
    }

    /**
     * Gets the value of the eltId property.
     * 
     */
    public long getEltId() {
        return eltId;
    }

    /**
     * Sets the value of the eltId property.
     * 
     */
    public void setEltId(long value) {
        // Any long is stored, but only 0 to 4294967295 fits the schema type.
        this.eltId = value;
    }

}
