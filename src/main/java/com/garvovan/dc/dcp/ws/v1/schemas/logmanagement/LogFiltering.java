package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for LogFiltering complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LogFiltering">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="lowId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="highId" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="lowTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="highTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *         &lt;element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogFiltering", propOrder = {
    "lowId",
    "highId",
    "lowTimestamp",
    "highTimestamp",
    "cplId",
    "kdmId"
})
public class LogFiltering {

    // Every element is optional, so every field is a reference type and null leaves that element
    // out of the XML. lowId and highId are signed xs:int values.
    protected Integer lowId;
    // No order between lowId and highId, or between the two timestamps, is checked here. Values
    // are stored exactly as given.
    protected Integer highId;
    // XMLGregorianCalendar records whether the XML value carried a timezone, so a timestamp read
    // without one is written back without one.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lowTimestamp;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar highTimestamp;
    // Same element name as KDMInfo's cplId, but optional here. anyURI syntax is not checked on
    // this String.
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    // A single id rather than the list held by ArrayOfKdmId. Null omits it, and its URI syntax is
    // not checked.
    @XmlSchemaType(name = "anyURI")
    protected String kdmId;

    /**
     * Gets the value of the lowId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLowId() {
        return lowId;
    }

    /**
     * Sets the value of the lowId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLowId(Integer value) {
        this.lowId = value;
    }

    /**
     * Gets the value of the highId property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getHighId() {
        return highId;
    }

    /**
     * Sets the value of the highId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setHighId(Integer value) {
        this.highId = value;
    }

    /**
     * Gets the value of the lowTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getLowTimestamp() {
        return lowTimestamp;
    }

    /**
     * Sets the value of the lowTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setLowTimestamp(XMLGregorianCalendar value) {
        this.lowTimestamp = value;
    }

    /**
     * Gets the value of the highTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getHighTimestamp() {
        return highTimestamp;
    }

    /**
     * Sets the value of the highTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setHighTimestamp(XMLGregorianCalendar value) {
        this.highTimestamp = value;
    }

    /**
     * Gets the value of the cplId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCplId() {
        return cplId;
    }

    /**
     * Sets the value of the cplId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCplId(String value) {
        this.cplId = value;
    }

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

}
