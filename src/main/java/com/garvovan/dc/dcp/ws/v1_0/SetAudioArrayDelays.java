package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.audiomanagement.ArrayDelays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ・アレイのDelayを設定する
 * 
 * 
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "sessionId",
        "arrayDelays"
})
@XmlRootElement(name = "SetAudioArrayDelays")
public class SetAudioArrayDelays {

    // CollapsedStringAdapter trims the unmarshalled token and folds inner whitespace runs into one
    // space, so " ab  c " arrives as "ab c". JAXB fills the field itself, bypassing setSessionId.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // required only marks the element mandatory in the generated schema. Without a schema set on
    // the unmarshaller a missing element is not rejected, and this stays null.
    @XmlElement(required = true)
    protected ArrayDelays arrayDelays;
    
    /**
     * Gets the value of the sessionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSessionId() {
        return sessionId;
    }
    
    /**
     * Sets the value of the sessionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }
    
    /**
     * Gets the value of the arrayDelays property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayDelays }
     *     
     */
    public ArrayDelays getArrayDelays() {
        return arrayDelays;
    }
    
    /**
     * Sets the value of the arrayDelays property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayDelays }
     *     
     */
    public void setArrayDelays(ArrayDelays value) {
        this.arrayDelays = value;
    }
}
