package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PmtElement complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PmtElement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="pid" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="programName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="providerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="pmtVersionList" type="ArrayOfPmtVersion"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PmtElement", propOrder = {"pid", "programName", "providerName", "pmtVersionList"})
public class PmtElement {

    // A long is used because the schema's unsignedInt reaches 4294967295, past the int range. When
    // the element is absent on unmarshal the field stays 0, which is also a legal pid.
    @XmlSchemaType(name = "unsignedInt")
    protected long pid;
    // The schema marks these required, but the setters store any value, null included. A null is
    // simply left out when marshalling.
    @XmlElement(required = true)
    protected String programName;
    @XmlElement(required = true)
    protected String providerName;
    // The getter returns this same wrapper object, so edits made through it change this element
    // directly.
    @XmlElement(required = true)
    protected ArrayOfPmtVersion pmtVersionList;

    /**
     * Gets the value of the pid property.
     * 
     */
    public long getPid() {
        return pid;
    }

    /**
     * Sets the value of the pid property.
     * 
     */
    public void setPid(long value) {
        this.pid = value;
    }

    /**
     * Gets the value of the programName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * Sets the value of the programName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProgramName(String value) {
        this.programName = value;
    }

    /**
     * Gets the value of the providerName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Sets the value of the providerName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProviderName(String value) {
        this.providerName = value;
    }

    /**
     * Gets the value of the pmtVersionList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfPmtVersion }
     *     
     */
    public ArrayOfPmtVersion getPmtVersionList() {
        return pmtVersionList;
    }

    /**
     * Sets the value of the pmtVersionList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfPmtVersion }
     *     
     */
    public void setPmtVersionList(ArrayOfPmtVersion value) {
        this.pmtVersionList = value;
    }

}
