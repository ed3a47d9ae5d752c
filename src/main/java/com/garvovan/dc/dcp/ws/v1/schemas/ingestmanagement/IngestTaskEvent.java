package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.CriticityInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Output order is date, then level, then message. Editing propOrder changes the XML element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTaskEvent", propOrder = {
    "date",
    "level",
    "message"
})
public class IngestTaskEvent {

    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    // CriticityInfo belongs to the common schema package, so its XML values are defined there, not
    // here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected CriticityInfo level;
    // required is not checked when writing, so a null message is simply omitted.
    @XmlElement(required = true)
    protected String message;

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
        // The calendar is kept without a copy, so later changes to the passed object affect this
        // event.
        this.date = value;
    }

    /**
     * Gets the value of the level property.
     * 
     * @return
     *     possible object is
     *     {@link CriticityInfo }
     *     
     */
    public CriticityInfo getLevel() {
        return level;
    }

    /**
     * Sets the value of the level property.
     * 
     * @param value
     *     allowed object is
     *     {@link CriticityInfo }
     *     
     */
    public void setLevel(CriticityInfo value) {
        this.level = value;
    }

    /**
     * Gets the value of the message property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessage(String value) {
        this.message = value;
    }

}
