package com.zalsalin.cp.ws.smi.v1_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "exhibitor",
    "theaterName",
    "auditorium",
    "city",
    "state",
    "country"
})
@XmlRootElement(name = "getSiteInfoResponse")
public class GetSiteInfoResponse {

    // All six site fields are required and are written in propOrder order: exhibitor, theaterName,
    // auditorium, city, state, country. Moving field declarations does not change the XML, but
    // editing propOrder does. A new field must also be added to propOrder, or creating the
    // JAXBContext fails.
    @XmlElement(required = true)
    protected String exhibitor;
    // Each setter stores the string as given. A null leaves that element out of the output even
    // though the schema requires it.
    @XmlElement(required = true)
    protected String theaterName;
    @XmlElement(required = true)
    protected String auditorium;
    @XmlElement(required = true)
    protected String city;
    // state and country are plain strings, and no format or code list is enforced on them here.
    @XmlElement(required = true)
    protected String state;
    @XmlElement(required = true)
    protected String country;

    /**
     * Gets the value of the exhibitor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExhibitor() {
        return exhibitor;
    }

    /**
     * Sets the value of the exhibitor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExhibitor(String value) {
        this.exhibitor = value;
    }

    /**
     * Gets the value of the theaterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTheaterName() {
        return theaterName;
    }

    /**
     * Sets the value of the theaterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTheaterName(String value) {
        this.theaterName = value;
    }

    /**
     * Gets the value of the auditorium property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuditorium() {
        return auditorium;
    }

    /**
     * Sets the value of the auditorium property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuditorium(String value) {
        this.auditorium = value;
    }

    /**
     * Gets the value of the city property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCity() {
        return city;
    }

    /**
     * Sets the value of the city property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCity(String value) {
        this.city = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setState(String value) {
        this.state = value;
    }

    /**
     * Gets the value of the country property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountry(String value) {
        this.country = value;
    }

}
