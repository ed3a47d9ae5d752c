package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Element order is sessionId, dateFrom, dateTo. Only sessionId is required; the two dates are
 * optional bounds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "sessionId",
    "dateFrom",
    "dateTo"
})
@XmlRootElement(name = "GetScheduleList")
public class GetScheduleList {

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String sessionId;
    // With no required flag, a null dateFrom is left out of the XML entirely. An omitted bound
    // reaches the server as an absent element.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateFrom;
    // XMLGregorianCalendar keeps the timezone exactly as sent. A dateTime without an offset leaves
    // its timezone as DatatypeConstants.FIELD_UNDEFINED, so comparing with an offset value may be
    // indeterminate.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateTo;

    /**
     * Obtient la valeur de la propriété sessionId.
     * 
     * @return possible object is {@link String }
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Définit la valeur de la propriété sessionId.
     * 
     * @param value allowed object is {@link String }
     */
    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * Obtient la valeur de la propriété dateFrom.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDateFrom() {
        return dateFrom;
    }

    /**
     * Définit la valeur de la propriété dateFrom.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setDateFrom(XMLGregorianCalendar value) {
        this.dateFrom = value;
    }

    /**
     * Obtient la valeur de la propriété dateTo.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     */
    public XMLGregorianCalendar getDateTo() {
        return dateTo;
    }

    /**
     * Définit la valeur de la propriété dateTo.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     */
    public void setDateTo(XMLGregorianCalendar value) {
        this.dateTo = value;
    }

}
