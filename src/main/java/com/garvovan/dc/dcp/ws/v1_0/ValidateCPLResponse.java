package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="WorkingStatusInfo"/>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="errorString" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "status",
        "errorCode",
        "errorString"
})
@XmlRootElement(name = "ValidateCPLResponse")
public class ValidateCPLResponse {

    // The token schema type only affects the generated schema. Required is not checked at runtime,
    // and a null status is left out on marshal.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo status;
    // As a primitive, errorCode is always written and reads as 0 when missing, so an absent code
    // looks the same as a sent 0.
    protected int errorCode;
    // Required is not enforced when marshalling; a null errorString is just omitted. Without an
    // adapter, whitespace is kept as sent.
    @XmlElement(required = true)
    protected String errorString;

    /**
     * Gets the value of the status property.
     *
     * @return possible object is
     * {@link WorkingStatusInfo }
     */
    public WorkingStatusInfo getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is
     *              {@link WorkingStatusInfo }
     */
    public void setStatus(WorkingStatusInfo value) {
        status = value;
    }

    /**
     * Gets the value of the errorCode property.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     */
    public void setErrorCode(int value) {
        errorCode = value;
    }

    /**
     * Gets the value of the errorString property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * Sets the value of the errorString property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setErrorString(String value) {
        errorString = value;
    }

}
