package com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpeakerDelay complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SpeakerDelay">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="arrayId" type="SpeakerArrayIdEnum"/>
 *         &lt;element name="delayMs" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpeakerDelay", propOrder = {
    "arrayId",
    "delayMs"
})
public class SpeakerDelay {

    // arrayId is schema-required, but it is null until set or read. Only the SpeakerArrayIdEnum
    // literals can fill it.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected SpeakerArrayIdEnum arrayId;
    // delayMs is a signed xs:int, unlike the unsigned counts elsewhere in this package. Negative
    // delays are therefore representable, from -2147483648 to 2147483647.
    protected int delayMs;

    /**
     * Gets the value of the arrayId property.
     * 
     * @return
     *     possible object is
     *     {@link SpeakerArrayIdEnum }
     *     
     */
    public SpeakerArrayIdEnum getArrayId() {
        return arrayId;
    }

    /**
     * Sets the value of the arrayId property.
     * 
     * @param value
     *     allowed object is
     *     {@link SpeakerArrayIdEnum }
     *     
     */
    public void setArrayId(SpeakerArrayIdEnum value) {
        this.arrayId = value;
    }

    /**
     * Gets the value of the delayMs property.
     * 
     */
    public int getDelayMs() {
        return delayMs;
    }

    /**
     * Sets the value of the delayMs property.
     * 
     */
    public void setDelayMs(int value) {
        // The value is stored as given. No bound or sign check is done.
        this.delayMs = value;
    }

}
