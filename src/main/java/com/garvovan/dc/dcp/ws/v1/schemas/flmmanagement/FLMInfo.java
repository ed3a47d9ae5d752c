package com.garvovan.dc.dcp.ws.v1.schemas.flmmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLMInfo", propOrder = {
    "status",
    "timestamp"
})
public class FLMInfo {

    // Written as the enum's XmlEnumValue string, such as NotAvailable, never as the Java constant
    // name.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected FlmStatus status;
    // required is not enforced on write, so a null timestamp is silently omitted.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar timestamp;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link FlmStatus }
     *     
     */
    public FlmStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link FlmStatus }
     *     
     */
    public void setStatus(FlmStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the timestamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the value of the timestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setTimestamp(XMLGregorianCalendar value) {
        // The calendar is stored without a copy, so later changes to the passed object show up
        // here.
        this.timestamp = value;
    }

}
