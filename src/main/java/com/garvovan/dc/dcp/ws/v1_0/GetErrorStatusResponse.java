package com.garvovan.dc.dcp.ws.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * <p>Le fragment de schÈma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="date" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="errorCode" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *         &lt;element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "date",
    "errorCode",
    "cplId",
    "kdmId"
})
@XmlRootElement(name = "GetErrorStatusResponse")
public class GetErrorStatusResponse {

    // propOrder fixes the output order as date, errorCode, cplId, kdmId. Any new field must be
    // listed there too, or JAXB fails when the context is built. A dateTime may carry a timezone
    // or none, so readers must not assume one is present.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    // Held as long because unsignedInt spans 0 to 4294967295, past the int maximum of 2147483647.
    // Being primitive it is never null: a missing element reads as 0, and the element is always
    // written.
    @XmlSchemaType(name = "unsignedInt")
    protected long errorCode;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String cplId;
    @XmlElement(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String kdmId;

    /**
     * Obtient la valeur de la propriÈtÈ date.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
     * DÈfinit la valeur de la propriÈtÈ date.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
     * Obtient la valeur de la propriÈtÈ errorCode.
     * 
     */
    public long getErrorCode() {
        return errorCode;
    }

    /**
     * DÈfinit la valeur de la propriÈtÈ errorCode.
     * 
     */
    public void setErrorCode(long value) {
        // Takes any long without a range check. A negative value or one above 4294967295 is
        // written as is and does not fit unsignedInt.
        this.errorCode = value;
    }

    /**
     * Obtient la valeur de la propriÈtÈ cplId.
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
     * DÈfinit la valeur de la propriÈtÈ cplId.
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
     * Obtient la valeur de la propriÈtÈ kdmId.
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
     * DÈfinit la valeur de la propriÈtÈ kdmId.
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
