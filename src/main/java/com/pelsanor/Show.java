package com.pelsanor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for show complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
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
 *         &lt;element name="statusCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="tariffs" type="{http://pelsanor.com/}tariff" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="reservedGauge" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show", propOrder = { "accessForbidden", "auditoriumCapacity", "auditoriumNumber", "filmDepth",
        "filmId", "filmTitle", "filmVersion", "showEnd", "showStart", "spectatorsNumber", "statusCode", "tariffs",
        "reservedGauge" })
public class Show {

    // With field access, JAXB reads and writes these fields directly and never calls the setters.
    // Every mapped field must also appear in propOrder, otherwise JAXB rejects the class when the
    // context is built.
    protected boolean accessForbidden;
    // The primitive int and boolean fields cannot hold null. If a required element is missing on
    // unmarshal, the field keeps 0 or false, which is indistinguishable from a real 0 or false.
    protected int auditoriumCapacity;
    protected int auditoriumNumber;
    // These strings are optional in the schema. They stay null when the element is absent, and
    // null fields are left out when marshalling.
    protected String filmDepth;
    protected String filmId;
    protected String filmTitle;
    protected String filmVersion;
    // This pins the wire type to xs:dateTime, so the time-of-day part is always written. Null
    // means the element is omitted.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showEnd;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showStart;
    protected int spectatorsNumber;
    protected String statusCode;
    // With nillable set, a null entry in the list is written as an empty element marked xsi:nil
    // instead of being dropped. Because of that, list positions survive a round trip.
    @XmlElement(nillable = true)
    protected List<Tariff> tariffs;

    // This element comes after the tariffs in propOrder, so on the wire it follows every tariff
    // element. Reordering propOrder changes the message layout the other side parses.
    protected int reservedGauge;

    /**
     * Gets the value of the accessForbidden property.
     * 
     */
    public boolean isAccessForbidden() {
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
     * @return possible object is {@link String }
     * 
     */
    public String getFilmDepth() {
        return filmDepth;
    }

    /**
     * Sets the value of the filmDepth property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFilmDepth(String value) {
        this.filmDepth = value;
    }

    /**
     * Gets the value of the filmId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFilmId() {
        return filmId;
    }

    /**
     * Sets the value of the filmId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFilmId(String value) {
        this.filmId = value;
    }

    /**
     * Gets the value of the filmTitle property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFilmTitle() {
        return filmTitle;
    }

    /**
     * Sets the value of the filmTitle property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFilmTitle(String value) {
        this.filmTitle = value;
    }

    /**
     * Gets the value of the filmVersion property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFilmVersion() {
        return filmVersion;
    }

    /**
     * Sets the value of the filmVersion property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFilmVersion(String value) {
        this.filmVersion = value;
    }

    /**
     * Gets the value of the showEnd property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getShowEnd() {
        return showEnd;
    }

    /**
     * Sets the value of the showEnd property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setShowEnd(XMLGregorianCalendar value) {
        this.showEnd = value;
    }

    /**
     * Gets the value of the showStart property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getShowStart() {
        return showStart;
    }

    /**
     * Sets the value of the showStart property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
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

    /**
     * Gets the value of the statusCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    /**
     * Gets the value of the tariffs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the tariffs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTariffs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Tariff }
     * 
     * 
     */
    public List<Tariff> getTariffs() {
        // The list is created lazily so that callers never receive null, even when the message
        // held no tariffs. An empty list marshals to no tariff elements at all.
        if (tariffs == null) {
            tariffs = new ArrayList<Tariff>();
        }
        // This returns the live list, not a copy. Additions and removals through it change what
        // gets marshalled.
        return this.tariffs;
    }

    public int getReservedGauge() {
        return reservedGauge;
    }

    public void setReservedGauge(int reservedGauge) {
        this.reservedGauge = reservedGauge;
    }

}
