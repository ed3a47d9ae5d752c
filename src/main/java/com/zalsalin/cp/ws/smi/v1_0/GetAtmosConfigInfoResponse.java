package com.zalsalin.cp.ws.smi.v1_0;

import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.LastAtmosConfigPushErrorType;
import com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement.LastAtmosConfigPushStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "uuid",
    "name",
    "lastModifiedDateTime",
    "status",
    "errorType",
    "errorMessage"
})
@XmlRootElement(name = "getAtmosConfigInfoResponse")
public class GetAtmosConfigInfoResponse {

    // Field access binds these fields directly, so element order in the XML comes from propOrder,
    // not from the order the fields are declared. A renamed field also renames its element unless
    // a name is given.
    @XmlElement(required = true)
    protected String uuid;
    @XmlElement(required = true)
    protected String name;
    // This is written and read as xs:dateTime text. The getter returns this same calendar object,
    // so changing the result changes this response.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastModifiedDateTime;
    // status, errorType and errorMessage have no required flag. Each may be absent from the XML,
    // leaves a null field after reading, and is not written while null.
    protected LastAtmosConfigPushStatus status;
    protected LastAtmosConfigPushErrorType errorType;
    protected String errorMessage;

    /**
     * Gets the value of the uuid property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * Sets the value of the uuid property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUuid(String value) {
        this.uuid = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the lastModifiedDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    /**
     * Sets the value of the lastModifiedDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLastModifiedDateTime(XMLGregorianCalendar value) {
        // The setter stores the caller's calendar reference, not a copy. Later changes to that
        // calendar show up here.
        this.lastModifiedDateTime = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link LastAtmosConfigPushStatus }
     *     
     */
    public LastAtmosConfigPushStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link LastAtmosConfigPushStatus }
     *     
     */
    public void setStatus(LastAtmosConfigPushStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the errorType property.
     * 
     * @return
     *     possible object is
     *     {@link LastAtmosConfigPushErrorType }
     *     
     */
    public LastAtmosConfigPushErrorType getErrorType() {
        return errorType;
    }

    /**
     * Sets the value of the errorType property.
     * 
     * @param value
     *     allowed object is
     *     {@link LastAtmosConfigPushErrorType }
     *     
     */
    public void setErrorType(LastAtmosConfigPushErrorType value) {
        this.errorType = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

}
