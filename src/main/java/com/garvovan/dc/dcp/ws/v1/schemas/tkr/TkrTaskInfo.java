package com.garvovan.dc.dcp.ws.v1.schemas.tkr;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for TkrTaskInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="TkrTaskInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="taskId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         <element name="stage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="state" type="TkrTaskStateInfo"/>
 *         <element name="retrieveDate" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         <element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         <element name="url" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         <element name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="kdmList" type="ArrayOfTkrKdmInfo"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TkrTaskInfo", propOrder = {
    "taskId",
    "stage",
    "state",
    "retrieveDate",
    "cplId",
    "url",
    "errorMessage",
    "kdmList"
})
public class TkrTaskInfo {

    // Primitive long: a missing taskId reads back as 0 and is always written, so 0 cannot be told
    // from absent.
    protected long taskId;
    // Free text, not an enum; values pass through untouched.
    @XmlElement(required = true)
    protected String stage;
    // Written as the XML string of a TkrTaskStateInfo constant under schema type token. Null is
    // omitted on output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected TkrTaskStateInfo state;
    // Written as xs:dateTime, keeping the timezone it was given, or none.
    // XMLGregorianCalendar.compare returns INDETERMINATE when only one side has a timezone.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar retrieveDate;
    // anyURI held as a String. No URI parsing is done, so any text is stored as given; the same
    // holds for url.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String url;
    // Required, so the schema expects the element even when there is no error. A null value is
    // left out when marshalled.
    @XmlElement(required = true)
    protected String errorMessage;
    // A wrapper object, not a list: null omits the element entirely, while an empty
    // ArrayOfTkrKdmInfo writes an empty kdmList element.
    @XmlElement(required = true)
    protected ArrayOfTkrKdmInfo kdmList;

    /**
     * Gets the value of the taskId property.
     * 
     */
    public long getTaskId() {
        return taskId;
    }

    /**
     * Sets the value of the taskId property.
     * 
     */
    public void setTaskId(long value) {
        this.taskId = value;
    }

    /**
     * Gets the value of the stage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStage() {
        return stage;
    }

    /**
     * Sets the value of the stage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStage(String value) {
        this.stage = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link TkrTaskStateInfo }
     *     
     */
    public TkrTaskStateInfo getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link TkrTaskStateInfo }
     *     
     */
    public void setState(TkrTaskStateInfo value) {
        this.state = value;
    }

    /**
     * Gets the value of the retrieveDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getRetrieveDate() {
        return retrieveDate;
    }

    /**
     * Sets the value of the retrieveDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setRetrieveDate(XMLGregorianCalendar value) {
        this.retrieveDate = value;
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
     * Gets the value of the url property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the kdmList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfTkrKdmInfo }
     *     
     */
    public ArrayOfTkrKdmInfo getKdmList() {
        // May be null; check it before calling getKdmInfo.
        return kdmList;
    }

    /**
     * Sets the value of the kdmList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfTkrKdmInfo }
     *     
     */
    public void setKdmList(ArrayOfTkrKdmInfo value) {
        this.kdmList = value;
    }

}
