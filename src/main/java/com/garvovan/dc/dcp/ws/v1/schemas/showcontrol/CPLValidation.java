package com.garvovan.dc.dcp.ws.v1.schemas.showcontrol;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CPLValidation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CPLValidation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="errorText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CPLValidation", propOrder = {
    "errorCode",
    "errorText"
})
public class CPLValidation {

    // Primitive, so an absent errorCode reads as 0, the same as a real code 0.
    protected int errorCode;
    // Required by the schema, yet null in Java until set or unmarshalled.
    @XmlElement(required = true)
    protected String errorText;

    public int getErrorCode() {
        return errorCode;
    }


    public void setErrorCode(int value) {
        this.errorCode = value;
    }


    public String getErrorText() {
        return errorText;
    }


    public void setErrorText(String value) {
        this.errorText = value;
    }

}
