package com.garvovan.dc.dcp.ws.v1.schemas.projectors;

import com.garvovan.dc.dcp.ws.v1.schemas.common.EncodedPassword;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *          Projector peripheral
 *         
 * 
 * <p>Java class for IdProj complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IdProj">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="projectorName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectorIpAddress" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectorUsername" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectorPassword" type="{http://www.garvovan.com/dc/dcp/ws/v1/schemas/common}EncodedPassword" minOccurs="0"/>
 *         &lt;element name="projectorPort" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="projectorVendor" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="projectorModel" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdProj", propOrder = {
    "projectorName",
    "projectorIpAddress",
    "projectorUsername",
    "projectorPassword",
    "projectorPort",
    "projectorVendor",
    "projectorModel"
})
public class IdProj {

    // All fields are nullable: with FIELD access JAXB reads and writes these fields directly, so
    // an element missing from the XML leaves its field null. The propOrder above fixes the order
    // in which they are written out.
    protected String projectorName;
    protected String projectorIpAddress;
    protected String projectorUsername;
    // The password is held as the common-namespace EncodedPassword type, not as a String, and is
    // marshalled as a nested element of that type.
    protected EncodedPassword projectorPassword;
    // Integer rather than int, so an absent projectorPort stays null instead of turning into 0.
    protected Integer projectorPort;
    protected String projectorVendor;
    protected String projectorModel;

    /**
     * Gets the value of the projectorName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectorName() {
        return projectorName;
    }

    /**
     * Sets the value of the projectorName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectorName(String value) {
        this.projectorName = value;
    }

    /**
     * Gets the value of the projectorIpAddress property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectorIpAddress() {
        return projectorIpAddress;
    }

    /**
     * Sets the value of the projectorIpAddress property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectorIpAddress(String value) {
        this.projectorIpAddress = value;
    }

    /**
     * Gets the value of the projectorUsername property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectorUsername() {
        return projectorUsername;
    }

    /**
     * Sets the value of the projectorUsername property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectorUsername(String value) {
        this.projectorUsername = value;
    }

    /**
     * Gets the value of the projectorPassword property.
     * 
     * @return
     *     possible object is
     *     {@link EncodedPassword }
     *     
     */
    public EncodedPassword getProjectorPassword() {
        return projectorPassword;
    }

    /**
     * Sets the value of the projectorPassword property.
     * 
     * @param value
     *     allowed object is
     *     {@link EncodedPassword }
     *     
     */
    public void setProjectorPassword(EncodedPassword value) {
        this.projectorPassword = value;
    }

    /**
     * Gets the value of the projectorPort property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getProjectorPort() {
        // Returns null when no port element was present; unboxing the result straight into an int
        // throws NullPointerException.
        return projectorPort;
    }

    /**
     * Sets the value of the projectorPort property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setProjectorPort(Integer value) {
        this.projectorPort = value;
    }

    /**
     * Gets the value of the projectorVendor property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectorVendor() {
        return projectorVendor;
    }

    /**
     * Sets the value of the projectorVendor property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectorVendor(String value) {
        this.projectorVendor = value;
    }

    /**
     * Gets the value of the projectorModel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjectorModel() {
        return projectorModel;
    }

    /**
     * Sets the value of the projectorModel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjectorModel(String value) {
        this.projectorModel = value;
    }

}
