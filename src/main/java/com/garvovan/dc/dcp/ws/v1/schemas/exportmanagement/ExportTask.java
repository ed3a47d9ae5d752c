package com.garvovan.dc.dcp.ws.v1.schemas.exportmanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.ArrayOfString;
import com.garvovan.dc.dcp.ws.v1.schemas.common.Rational;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ExportTask complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExportTask"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}int"/&gt;
 *         &lt;element name="sourceType" type="DataType"/&gt;
 *         &lt;element name="sourceName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *         &lt;element name="exportURI" type="{http://www.w3.org/2001/XMLSchema}anyURI"/&gt;
 *         &lt;element name="state" type="State"/&gt;
 *         &lt;element name="progress" type="Rational"/&gt;
 *         &lt;element name="logs" type="ArrayOfString"/&gt;
 *         &lt;element name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExportTask", propOrder = {
    "identifier",
    "sourceType",
    "sourceName",
    "exportURI",
    "state",
    "progress",
    "logs",
    "creationDate"
})
public class ExportTask {

    // A primitive int has no unset state, so identifier marshals as 0 if never assigned. Elements
    // follow propOrder, not field declaration order.
    protected int identifier;
    // Typed as xs:token in the schema. required=true does not stop the setter from accepting null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected DataType sourceType;
    @XmlElement(required = true)
    protected String sourceName;
    // A plain String. The anyURI schema type is not enforced when setExportURI is called.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String exportURI;
    // Typed as xs:token in the schema. Like sourceType, the setter accepts null despite
    // required=true.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected State state;
    // The setter stores the given Rational reference itself, so later changes to that object show
    // up in this task.
    @XmlElement(required = true)
    protected Rational progress;
    // Unlike the list holders in this package, logs is not created lazily. getLogs returns null
    // until setLogs is called or unmarshalling fills it.
    @XmlElement(required = true)
    protected ArrayOfString logs;
    // Keeps the xs:dateTime fields as given. Whether a timezone is present depends on the value
    // supplied.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationDate;

    /**
     * Gets the value of the identifier property.
     * 
     */
    public int getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     */
    public void setIdentifier(int value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the sourceType property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getSourceType() {
        return sourceType;
    }

    /**
     * Sets the value of the sourceType property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setSourceType(DataType value) {
        this.sourceType = value;
    }

    /**
     * Gets the value of the sourceName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * Sets the value of the sourceName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceName(String value) {
        this.sourceName = value;
    }

    /**
     * Gets the value of the exportURI property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExportURI() {
        return exportURI;
    }

    /**
     * Sets the value of the exportURI property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExportURI(String value) {
        this.exportURI = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link State }
     *     
     */
    public State getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link State }
     *     
     */
    public void setState(State value) {
        this.state = value;
    }

    /**
     * Gets the value of the progress property.
     * 
     * @return
     *     possible object is
     *     {@link Rational }
     *     
     */
    public Rational getProgress() {
        return progress;
    }

    /**
     * Sets the value of the progress property.
     * 
     * @param value
     *     allowed object is
     *     {@link Rational }
     *     
     */
    public void setProgress(Rational value) {
        this.progress = value;
    }

    /**
     * Gets the value of the logs property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfString }
     *     
     */
    public ArrayOfString getLogs() {
        return logs;
    }

    /**
     * Sets the value of the logs property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfString }
     *     
     */
    public void setLogs(ArrayOfString value) {
        this.logs = value;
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

}
