package com.garvovan.dc.dcp.ws.v1.schemas.logmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for LogSnapshotInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LogSnapshotInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="snapshotId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="filename" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state" type="LogSnapshotState"/>
 *         &lt;element name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="databaseId" type="DatabaseId"/>
 *         &lt;element name="filters" type="LogFiltering"/>
 *         &lt;element name="size" type="{http://www.w3.org/2001/XMLSchema}unsignedLong"/>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogSnapshotInfo", propOrder = {
    "snapshotId",
    "filename",
    "state",
    "creationDate",
    "databaseId",
    "filters",
    "size",
    "title"
})
public class LogSnapshotInfo {

    // xs:long maps to a primitive long, so it is always written and reads as 0 when never set. It
    // cannot be null.
    protected long snapshotId;
    @XmlElement(required = true)
    protected String filename;
    // Marshalled as the token Running, Failed or Completed taken from LogSnapshotState. The Java
    // constant names never appear in XML.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected LogSnapshotState state;
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationDate;
    // Written as SecurityManager or System through DatabaseId's XmlEnumValue strings.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DatabaseId databaseId;
    // A required nested element. A LogFiltering with every field null is still present and is
    // written as an empty filters element, while a null field here omits the element.
    @XmlElement(required = true)
    protected LogFiltering filters;
    // xs:unsignedLong needs BigInteger for sizes above 9223372036854775807. The setter does not
    // reject negative or null values.
    @XmlElement(required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger size;
    // The only optional element of this type, and the last in propOrder. Null omits it.
    protected String title;

    /**
     * Gets the value of the snapshotId property.
     * 
     */
    public long getSnapshotId() {
        return snapshotId;
    }

    /**
     * Sets the value of the snapshotId property.
     * 
     */
    public void setSnapshotId(long value) {
        this.snapshotId = value;
    }

    /**
     * Gets the value of the filename property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link LogSnapshotState }
     *     
     */
    public LogSnapshotState getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link LogSnapshotState }
     *     
     */
    public void setState(LogSnapshotState value) {
        this.state = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

    /**
     * Gets the value of the databaseId property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseId }
     *     
     */
    public DatabaseId getDatabaseId() {
        return databaseId;
    }

    /**
     * Sets the value of the databaseId property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseId }
     *     
     */
    public void setDatabaseId(DatabaseId value) {
        this.databaseId = value;
    }

    /**
     * Gets the value of the filters property.
     * 
     * @return
     *     possible object is
     *     {@link LogFiltering }
     *     
     */
    public LogFiltering getFilters() {
        return filters;
    }

    /**
     * Sets the value of the filters property.
     * 
     * @param value
     *     allowed object is
     *     {@link LogFiltering }
     *     
     */
    public void setFilters(LogFiltering value) {
        this.filters = value;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSize(BigInteger value) {
        this.size = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

}
