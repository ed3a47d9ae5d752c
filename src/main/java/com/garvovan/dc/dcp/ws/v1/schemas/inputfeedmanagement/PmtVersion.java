package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PmtVersion complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="PmtVersion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="pcrId" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="elementList" type="ArrayOfInputElement"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PmtVersion", propOrder = {"version", "pcrId", "elementList"})
public class PmtVersion {

    // version is a plain string in the schema, so any ordering between versions is textual unless
    // the caller parses it.
    @XmlElement(required = true)
    protected String version;
    // A long is used to hold the unsignedInt range 0 to 4294967295. 0 is both the unmarshal
    // default and a legal value.
    @XmlSchemaType(name = "unsignedInt")
    protected long pcrId;
    // Field access means JAXB reads and writes these fields directly, bypassing the setters.
    // propOrder fixes output as version, pcrId, elementList.
    @XmlElement(required = true)
    protected ArrayOfInputElement elementList;

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the pcrId property.
     * 
     */
    public long getPcrId() {
        return pcrId;
    }

    /**
     * Sets the value of the pcrId property.
     * 
     */
    public void setPcrId(long value) {
        this.pcrId = value;
    }

    /**
     * Gets the value of the elementList property.
     * 
     * @return
     *     possible object is
     *     {@link ArrayOfInputElement }
     *     
     */
    public ArrayOfInputElement getElementList() {
        return elementList;
    }

    /**
     * Sets the value of the elementList property.
     * 
     * @param value
     *     allowed object is
     *     {@link ArrayOfInputElement }
     *     
     */
    public void setElementList(ArrayOfInputElement value) {
        this.elementList = value;
    }

}
