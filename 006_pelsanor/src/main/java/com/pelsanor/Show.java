package com.pelsanor;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for show complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="show">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="accessForbidden" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="auditoriumCapacity" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="auditoriumNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="filmDepth" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmTitle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="showEnd" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="showStart" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="spectatorsNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show", propOrder = {
    "accessForbidden",
    "auditoriumCapacity",
    "auditoriumNumber",
    "filmDepth",
    "filmId",
    "filmTitle",
    "filmVersion",
    "showEnd",
    "showStart",
    "spectatorsNumber"
})
public class Show {

    // The four primitive fields are required by the schema. Unset, they default to false or 0, so
    // a missing value looks the same as a real zero.
    protected boolean accessForbidden;
    protected int auditoriumCapacity;
    // This is an int here, but GetSchedule sends auditoriumNumber as a string. Filtering results
    // against the request value needs a conversion.
    protected int auditoriumNumber;
    // The String and date fields are optional. Null means the element was absent, and a null field
    // is left out when marshalling.
    protected String filmDepth;
    protected String filmId;
    protected String filmTitle;
    protected String filmVersion;
    // showEnd is listed before showStart because propOrder follows the schema sequence, which is
    // alphabetical. Only editing propOrder changes the XML order, not moving fields.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showEnd;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showStart;
    // Nothing ties spectatorsNumber to auditoriumCapacity, and no check keeps it at or below
    // capacity.
    protected int spectatorsNumber;

    /**
     * Gets the value of the accessForbidden property.
     * 
     */
    public boolean isAccessForbidden() {
        // This uses the "is" prefix for a boolean property. With field access, JAXB does not use
        // this getter.
        return accessForbidden;
    }

    /**
     * Sets the value of the accessForbidden property.
     * 
     */
    public void setAccessForbidden(boolean value) {
        this.accessForbidden = value;
    }

    /**
     * Gets the value of the auditoriumCapacity property.
     * 
     */
    public int getAuditoriumCapacity() {
        return auditoriumCapacity;
    }

    /**
     * Sets the value of the auditoriumCapacity property.
     * 
     */
    public void setAuditoriumCapacity(int value) {
        this.auditoriumCapacity = value;
    }

    /**
     * Gets the value of the auditoriumNumber property.
     * 
     */
    public int getAuditoriumNumber() {
        return auditoriumNumber;
    }

    /**
     * Sets the value of the auditoriumNumber property.
     * 
     */
    public void setAuditoriumNumber(int value) {
        this.auditoriumNumber = value;
    }

    /**
     * Gets the value of the filmDepth property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilmDepth() {
        return filmDepth;
    }

    /**
     * Sets the value of the filmDepth property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilmDepth(String value) {
        this.filmDepth = value;
    }

    /**
     * Gets the value of the filmId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilmId() {
        return filmId;
    }

    /**
     * Sets the value of the filmId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilmId(String value) {
        this.filmId = value;
    }

    /**
     * Gets the value of the filmTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilmTitle() {
        return filmTitle;
    }

    /**
     * Sets the value of the filmTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilmTitle(String value) {
        this.filmTitle = value;
    }

    /**
     * Gets the value of the filmVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilmVersion() {
        return filmVersion;
    }

    /**
     * Sets the value of the filmVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilmVersion(String value) {
        this.filmVersion = value;
    }

    /**
     * Gets the value of the showEnd property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getShowEnd() {
        return showEnd;
    }

    /**
     * Sets the value of the showEnd property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setShowEnd(XMLGregorianCalendar value) {
        this.showEnd = value;
    }

    /**
     * Gets the value of the showStart property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getShowStart() {
        // Either timestamp may be null, and nothing here checks that showStart falls before
        // showEnd.
        return showStart;
    }

    /**
     * Sets the value of the showStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setShowStart(XMLGregorianCalendar value) {
        this.showStart = value;
    }

    /**
     * Gets the value of the spectatorsNumber property.
     * 
     */
    public int getSpectatorsNumber() {
        return spectatorsNumber;
    }

    /**
     * Sets the value of the spectatorsNumber property.
     * 
     */
    public void setSpectatorsNumber(int value) {
        this.spectatorsNumber = value;
    }

}
