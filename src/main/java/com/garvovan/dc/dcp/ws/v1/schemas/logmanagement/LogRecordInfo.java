package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for LogRecordInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LogRecordInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="recId" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="recDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="recClass" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="recType" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="recSubtype" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="recPriority" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="recCreator" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recKeywords" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recDeviceSourceId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recErrorCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recReserved" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="recPropertyList" type="ArrayOfLogRecordProperty"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogRecordInfo", propOrder = {
    "recId",
    "recDate",
    "recClass",
    "recType",
    "recSubtype",
    "recPriority",
    "recCreator",
    "recKeywords",
    "recDeviceSourceId",
    "recErrorCode",
    "recReserved",
    "recPropertyList"
})
public class LogRecordInfo {

    // xs:unsignedLong runs to 18446744073709551615, past long's 9223372036854775807, so BigInteger
    // is used. The setter accepts negative values and null, neither of which fits the schema.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger recId;
    // A required dateTime. XMLGregorianCalendar keeps the fields as read, including an absent
    // timezone, so no conversion to local time happens here.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar recDate;
    // CollapsedStringAdapter acts on unmarshal: leading and trailing whitespace is removed and
    // inner runs become one space, so " Error   High " reads as "Error High". On marshal it
    // returns the string unchanged, so whitespace given to setRecClass goes out as set.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String recClass;
    // The same collapsing applies here and to recSubtype and recPriority. Only values read from
    // XML are normalized, not values passed to the setters.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String recType;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String recSubtype;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String recPriority;
    // These optional plain xs:string fields have no adapter, so whitespace is kept exactly as
    // read, and null leaves each element out.
    protected String recCreator;
    protected String recKeywords;
    protected String recDeviceSourceId;
    protected String recErrorCode;
    protected String recReserved;
    // Required, yet a new LogRecordInfo holds null here. An empty ArrayOfLogRecordProperty
    // satisfies the schema, because its property elements have minOccurs 0.
    @XmlElement(required = true)
    protected ArrayOfLogRecordProperty recPropertyList;

	/**
     * Gets the value of the recId property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRecId() {
        return recId;
    }

    /**
     * Sets the value of the recId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRecId(BigInteger value) {
        this.recId = value;
    }

    /**
     * Gets the value of the recDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getRecDate() {
        return recDate;
    }

    /**
     * Sets the value of the recDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setRecDate(XMLGregorianCalendar value) {
        this.recDate = value;
    }

    /**
     * Gets the value of the recClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecClass() {
        return recClass;
    }

    /**
     * Sets the value of the recClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecClass(String value) {
        this.recClass = value;
    }

    /**
     * Gets the value of the recType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecType() {
        return recType;
    }

    /**
     * Sets the value of the recType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecType(String value) {
        this.recType = value;
    }

    /**
     * Gets the value of the recSubtype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecSubtype() {
        return recSubtype;
    }

    /**
     * Sets the value of the recSubtype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecSubtype(String value) {
        this.recSubtype = value;
    }

    /**
     * Gets the value of the recPriority property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecPriority() {
        return recPriority;
    }

    /**
     * Sets the value of the recPriority property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecPriority(String value) {
        this.recPriority = value;
    }

    /**
     * Gets the value of the recCreator property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecCreator() {
        return recCreator;
    }

    /**
     * Sets the value of the recCreator property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecCreator(String value) {
        this.recCreator = value;
    }

    /**
     * Gets the value of the recKeywords property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecKeywords() {
        return recKeywords;
    }

    /**
     * Sets the value of the recKeywords property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecKeywords(String value) {
        this.recKeywords = value;
    }

    /**
     * Gets the value of the recDeviceSourceId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecDeviceSourceId() {
        return recDeviceSourceId;
    }

    /**
     * Sets the value of the recDeviceSourceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecDeviceSourceId(String value) {
        this.recDeviceSourceId = value;
    }

    /**
     * Gets the value of the recErrorCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecErrorCode() {
        return recErrorCode;
    }

    /**
     * Sets the value of the recErrorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecErrorCode(String value) {
        this.recErrorCode = value;
    }

    /**
     * Gets the value of the recReserved property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRecReserved() {
        return recReserved;
    }

    /**
     * Sets the value of the recReserved property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRecReserved(String value) {
        this.recReserved = value;
    }

    /**
     * Gets the value of the recPropertyList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfLogRecordProperty }
     *     
     */
    public ArrayOfLogRecordProperty getRecPropertyList() {
        return recPropertyList;
    }

    /**
     * Sets the value of the recPropertyList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfLogRecordProperty }
     *     
     */
    public void setRecPropertyList(ArrayOfLogRecordProperty value) {
        this.recPropertyList = value;
    }

}
