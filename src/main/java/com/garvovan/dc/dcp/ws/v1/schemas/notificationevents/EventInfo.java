package com.garvovan.dc.dcp.ws.v1.schemas.notificationevents;

import com.garvovan.dc.dcp.ws.v1.schemas.common.CriticityInfo;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for EventInfo complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventInfo", propOrder = {
    "eventId",
    "date",
    "clazz",
    "type",
    "subType",
    "criticity",
    "errorCode",
    "propertyList",
    "tagList"
})
public class EventInfo {

    // BigInteger is used because xs:unsignedLong reaches 18446744073709551615, past long's maximum
    // of 9223372036854775807. Negative values are not rejected here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger eventId;
    // xs:dateTime allows the time zone to be left out, so this calendar may carry none. Compare
    // dates with that in mind.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    // The element is named class, a Java keyword, so the field is clazz. propOrder lists clazz,
    // not class.
    @XmlElement(name = "class", required = true)
    protected String clazz;
    // type and subType are free strings with no enum behind them, so any value passes through as
    // sent.
    @XmlElement(required = true)
    protected String type;
    @XmlElement(required = true)
    protected String subType;
    // Read and written as an xs:token, so surrounding whitespace in the XML does not count.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected CriticityInfo criticity;
    // errorCode is the only optional element. When it is null, the element is left out.
    protected String errorCode;
    // Both list wrappers are required but start null on a new instance. Set them, even to empty
    // wrappers, before marshalling so the elements appear.
    @XmlElement(required = true)
    protected ArrayOfEventProperty propertyList;
    @XmlElement(required = true)
    protected ArrayOfEventTag tagList;

    /**
     * Gets the value of the eventId property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getEventId() {
        return eventId;
    }

    /**
     * Sets the value of the eventId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setEventId(BigInteger value) {
        // Stores the reference given. Null leaves the required eventId out of the output.
        this.eventId = value;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        // Keeps the caller's calendar object. XMLGregorianCalendar is mutable, so later changes by
        // the caller show up here.
        this.date = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the subType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSubType() {
        return subType;
    }

    /**
     * Sets the value of the subType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSubType(String value) {
        this.subType = value;
    }

    /**
     * Gets the value of the criticity property.
     * 
     * @return
     *     possible object is
     *     {@link CriticityInfo }
     *     
     */
    public CriticityInfo getCriticity() {
        return criticity;
    }

    /**
     * Sets the value of the criticity property.
     * 
     * @param value
     *     allowed object is
     *     {@link CriticityInfo }
     *     
     */
    public void setCriticity(CriticityInfo value) {
        this.criticity = value;
    }

    /**
     * Gets the value of the errorCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the value of the errorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorCode(String value) {
        this.errorCode = value;
    }

    /**
     * Gets the value of the propertyList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfEventProperty }
     *     
     */
    public ArrayOfEventProperty getPropertyList() {
        return propertyList;
    }

    /**
     * Sets the value of the propertyList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfEventProperty }
     *     
     */
    public void setPropertyList(ArrayOfEventProperty value) {
        // Stores the wrapper itself, so items added to it afterwards are included when this event
        // is marshalled.
        this.propertyList = value;
    }

    /**
     * Gets the value of the tagList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfEventTag }
     *     
     */
    public ArrayOfEventTag getTagList() {
        return tagList;
    }

    /**
     * Sets the value of the tagList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfEventTag }
     *     
     */
    public void setTagList(ArrayOfEventTag value) {
        this.tagList = value;
    }

}
