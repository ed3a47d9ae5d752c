package com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement;

import com.garvovan.dc.dcp.ws.v1.schemas.common.WorkingStatusInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for SmartProperty complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SmartProperty">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="propertyName" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="propertyValue" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="state" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}WorkingStatusInfo"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SmartProperty", propOrder = {
    "propertyName",
    "propertyValue",
    "state"
})
public class SmartProperty {

    // CollapsedStringAdapter normalises the name on unmarshal: it trims both ends and collapses
    // inner whitespace runs to one space. For example, "  Read   Error " becomes "Read Error".
    // Compare names only after this normalisation.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String propertyName;
    // propertyValue has no adapter, so its whitespace is kept exactly as received.
    @XmlElement(required = true)
    protected String propertyValue;
    // state is required and written as a token. Fields are written in propOrder order:
    // propertyName, propertyValue, then state.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected WorkingStatusInfo state;

    /**
     * Gets the value of the propertyName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the value of the propertyName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPropertyName(String value) {
        this.propertyName = value;
    }

    /**
     * Gets the value of the propertyValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * Sets the value of the propertyValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPropertyValue(String value) {
        this.propertyValue = value;
    }

    /**
     * Gets the value of the state property.
     * 
     * @return
     *     possible object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public WorkingStatusInfo getState() {
        return state;
    }

    /**
     * Sets the value of the state property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkingStatusInfo }
     *     
     */
    public void setState(WorkingStatusInfo value) {
        this.state = value;
    }

}
