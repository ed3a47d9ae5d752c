package com.garvovan.dc.dcp.ws.v1.schemas.systemoverview;

import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStateInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PlaybackInfo complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * <complexType name="PlaybackInfo">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="splTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="stateInfo" type="ShowStateInfo"/>
 *         <element name="splPosition" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="splDuration" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         <element name="cplTitle" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="recovery" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlaybackInfo", propOrder = {
    "splTitle",
    "stateInfo",
    "splPosition",
    "splDuration",
    "cplTitle",
    "recovery"
})
public class PlaybackInfo {

    // FIELD access binds the fields directly, so each field name is also its XML element name and
    // must match its propOrder entry. Renaming one without the other makes JAXB reject the class
    // when the context is built.
    @XmlElement(required = true)
    protected String splTitle;
    // Written as the enum's XML string under schema type token. The setter still accepts null
    // despite required, and a null value is left out when marshalled.
    @XmlElement(required = true)
    @XmlSchemaType(name = "token")
    protected ShowStateInfo stateInfo;
    // Primitive int, so a missing element reads back as 0 and the element is always written. Zero
    // cannot be told apart from absent; the same holds for splDuration.
    protected int splPosition;
    protected int splDuration;
    @XmlElement(required = true)
    protected String cplTitle;
    // Wrapper type because the element is optional: null means absent and is omitted on output.
    protected Boolean recovery;

    /**
     * Gets the value of the splTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSplTitle() {
        return splTitle;
    }

    /**
     * Sets the value of the splTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSplTitle(String value) {
        this.splTitle = value;
    }

    /**
     * Gets the value of the stateInfo property.
     * 
     * @return
     *     possible object is
     *     {@link ShowStateInfo }
     *     
     */
    public ShowStateInfo getStateInfo() {
        return stateInfo;
    }

    /**
     * Sets the value of the stateInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShowStateInfo }
     *     
     */
    public void setStateInfo(ShowStateInfo value) {
        this.stateInfo = value;
    }

    /**
     * Gets the value of the splPosition property.
     * 
     */
    public int getSplPosition() {
        return splPosition;
    }

    /**
     * Sets the value of the splPosition property.
     * 
     */
    public void setSplPosition(int value) {
        this.splPosition = value;
    }

    /**
     * Gets the value of the splDuration property.
     * 
     */
    public int getSplDuration() {
        return splDuration;
    }

    /**
     * Sets the value of the splDuration property.
     * 
     */
    public void setSplDuration(int value) {
        this.splDuration = value;
    }

    /**
     * Gets the value of the cplTitle property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCplTitle() {
        return cplTitle;
    }

    /**
     * Sets the value of the cplTitle property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCplTitle(String value) {
        this.cplTitle = value;
    }

    /**
     * Gets the value of the recovery property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isRecovery() {
        // May return null when the element was absent, so unboxing the result directly can throw.
        return recovery;
    }

    /**
     * Sets the value of the recovery property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setRecovery(Boolean value) {
        this.recovery = value;
    }

}
