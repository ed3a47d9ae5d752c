package com.garvovan.dc.dcp.ws.v1.schemas.schedulemanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 *          Schedule information
 *         
 * 
 * <p>Java class for ScheduleInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ScheduleInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="scheduleId" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="splId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="timeStart" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="duration" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="statusMode" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="loopMode" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="loadingPolicy" minOccurs="0">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="annotationText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScheduleInfo", propOrder = {
    "scheduleId",
    "splId",
    "timeStart",
    "duration",
    "statusMode",
    "loopMode",
    "loadingPolicy",
    "annotationText"
})
public class ScheduleInfo {

    // Optional in the schema, so the value stays null when the element is absent; Long rather than
    // long keeps that null distinct from 0.
    protected Long scheduleId;
    // required = true marks splId as mandatory in the schema JAXB derives from this class. The
    // setter still accepts null, so this field alone does not guarantee that the element is
    // present.
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String splId;
    // Required like splId. XMLGregorianCalendar keeps any timezone offset exactly as given, and a
    // value without one is written without one.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timeStart;
    // Integer rather than int, so an absent duration stays null instead of turning into 0;
    // unboxing it without a null check throws NullPointerException.
    protected Integer duration;
    @XmlSchemaType(name = "token")
    protected ScheduleStatusInfo statusMode;
    // Marshalled as the enum's XML token rather than the constant name; for example, PLAY_ONCE
    // appears as "PlayOnce".
    @XmlSchemaType(name = "token")
    protected LoopModeInfo loopMode;
    // Marshalled as the enum's XML token; for example, IDLE appears as "Idle". A null value leaves
    // the optional element out.
    @XmlSchemaType(name = "token")
    protected LoadingPolicyInfo loadingPolicy;
    // Optional free text that stays null when absent.
    protected String annotationText;

    /**
     * Gets the value of the scheduleId property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getScheduleId() {
        return scheduleId;
    }

    /**
     * Sets the value of the scheduleId property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setScheduleId(Long value) {
        this.scheduleId = value;
    }

    /**
     * Gets the value of the splId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSplId() {
        return splId;
    }

    /**
     * Sets the value of the splId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSplId(String value) {
        this.splId = value;
    }

    /**
     * Gets the value of the timeStart property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimeStart() {
        return timeStart;
    }

    /**
     * Sets the value of the timeStart property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimeStart(XMLGregorianCalendar value) {
        this.timeStart = value;
    }

    /**
     * Gets the value of the duration property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Sets the value of the duration property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDuration(Integer value) {
        this.duration = value;
    }

    /**
     * Gets the value of the statusMode property.
     * 
     * @return
     *     possible object is
     *     {@link ScheduleStatusInfo }
     *     
     */
    public ScheduleStatusInfo getStatusMode() {
        return statusMode;
    }

    /**
     * Sets the value of the statusMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScheduleStatusInfo }
     *     
     */
    public void setStatusMode(ScheduleStatusInfo value) {
        this.statusMode = value;
    }

    /**
     * Gets the value of the loopMode property.
     * 
     * @return
     *     possible object is
     *     {@link LoopModeInfo }
     *     
     */
    public LoopModeInfo getLoopMode() {
        return loopMode;
    }

    /**
     * Sets the value of the loopMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoopModeInfo }
     *     
     */
    public void setLoopMode(LoopModeInfo value) {
        this.loopMode = value;
    }

    /**
     * Gets the value of the loadingPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link LoadingPolicyInfo }
     *     
     */
    public LoadingPolicyInfo getLoadingPolicy() {
        return loadingPolicy;
    }

    /**
     * Sets the value of the loadingPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoadingPolicyInfo }
     *     
     */
    public void setLoadingPolicy(LoadingPolicyInfo value) {
        this.loadingPolicy = value;
    }

    /**
     * Gets the value of the annotationText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAnnotationText() {
        return annotationText;
    }

    /**
     * Sets the value of the annotationText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAnnotationText(String value) {
        this.annotationText = value;
    }

}
