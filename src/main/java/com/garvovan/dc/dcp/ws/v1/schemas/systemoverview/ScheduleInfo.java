package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ScheduleInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="ScheduleInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="showTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="showDuration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="date" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleInfo", propOrder = {
    "showTitle",
    "showDuration",
    "date"
})
public class ScheduleInfo {

    // Output element order follows propOrder, not field order. Keep both aligned when adding or
    // renaming fields.
    @XmlElement(required = true)
    protected String showTitle;
    // Primitive int: absent reads as 0 and is always written, so a zero duration cannot be told
    // from a missing one.
    protected int showDuration;
    // Written in xs:dateTime form. The calendar keeps whatever timezone it was given, including
    // none, so two values for the same instant can print differently.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;

    /**
     * Gets the value of the showTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Sets the value of the showTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setShowTitle(String value) {
        this.showTitle = value;
    }

    /**
     * Gets the value of the showDuration property.
     * 
     */
    public int getShowDuration() {
        return showDuration;
    }

    /**
     * Sets the value of the showDuration property.
     * 
     */
    public void setShowDuration(int value) {
        this.showDuration = value;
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
        // Returns null if the element was absent on input.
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
        this.date = value;
    }

}
