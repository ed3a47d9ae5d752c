package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for TkrKdmInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="TkrKdmInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         <element name="kdmState" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="kdmNotValidAfter" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TkrKdmInfo", propOrder = {
    "kdmId",
    "kdmState",
    "kdmNotValidAfter"
})
public class TkrKdmInfo {

    // All three elements are required in the schema, but nothing here enforces that: setters
    // accept null, and a null field is omitted when marshalled. The anyURI value is held as a
    // String with no syntax check.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String kdmId;
    // Plain string, not an enum, so any state text is accepted as is.
    @XmlElement(required = true)
    protected String kdmState;
    // Written as xs:dateTime with whatever timezone the calendar was built with.
    // XMLGregorianCalendar.compare returns INDETERMINATE when only one side has a timezone.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar kdmNotValidAfter;

    /**
     * Gets the value of the kdmId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKdmId() {
        return kdmId;
    }

    /**
     * Sets the value of the kdmId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKdmId(String value) {
        this.kdmId = value;
    }

    /**
     * Gets the value of the kdmState property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKdmState() {
        return kdmState;
    }

    /**
     * Sets the value of the kdmState property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKdmState(String value) {
        this.kdmState = value;
    }

    /**
     * Gets the value of the kdmNotValidAfter property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getKdmNotValidAfter() {
        return kdmNotValidAfter;
    }

    /**
     * Sets the value of the kdmNotValidAfter property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setKdmNotValidAfter(XMLGregorianCalendar value) {
        this.kdmNotValidAfter = value;
    }

}
