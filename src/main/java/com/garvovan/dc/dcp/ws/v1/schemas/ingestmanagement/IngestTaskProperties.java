package com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java pour IngestTaskProperties complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IngestTaskProperties", propOrder = {
    "description",
    "creator",
    "scheduledStartDate",
    "privateData",
    "priority",
    "multitasking"
})
public class IngestTaskProperties {

    // Every field here is a wrapper or reference type, so each may be null. JAXB leaves a field
    // null when its element is absent, and leaves the element out on marshal when the field is
    // null. Element order follows propOrder, not the order of these fields.
    protected String description;
    protected String creator;
    // Read and written as xs:dateTime. If the calendar has a timezone set, it is written as an
    // offset; otherwise the value goes out as local time.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar scheduledStartDate;
    protected String privateData;
    // Integer rather than int, so a missing priority stays null instead of reading as 0. Callers
    // must check for null before unboxing.
    protected Integer priority;
    // Null means the element was absent. Using it directly in a condition unboxes it and throws
    // NullPointerException.
    protected Boolean multitasking;

    /**
     * Obtient la valeur de la propriété description.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Définit la valeur de la propriété description.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Obtient la valeur de la propriété creator.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCreator() {
        return creator;
    }

    /**
     * Définit la valeur de la propriété creator.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCreator(String value) {
        this.creator = value;
    }

    /**
     * Obtient la valeur de la propriété scheduledStartDate.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getScheduledStartDate() {
        return scheduledStartDate;
    }

    /**
     * Définit la valeur de la propriété scheduledStartDate.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setScheduledStartDate(XMLGregorianCalendar value) {
        this.scheduledStartDate = value;
    }

    /**
     * Obtient la valeur de la propriété privateData.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrivateData() {
        return privateData;
    }

    /**
     * Définit la valeur de la propriété privateData.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrivateData(String value) {
        this.privateData = value;
    }

    /**
     * Obtient la valeur de la propriété priority.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Définit la valeur de la propriété priority.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Obtient la valeur de la propriété multitasking.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMultitasking() {
        // Returns Boolean, not boolean. JavaBeans introspection only takes an "is" prefix as a
        // getter for primitive boolean, so bean tools may not see this property.
        return multitasking;
    }

    /**
     * Définit la valeur de la propriété multitasking.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMultitasking(Boolean value) {
        this.multitasking = value;
    }

}
