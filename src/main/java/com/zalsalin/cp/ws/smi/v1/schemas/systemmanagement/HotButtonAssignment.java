package com.zalsalin.cp.ws.smi.v1.schemas.systemmanagement;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 		Assignment of a macro id to a button id.
 * 		
 * 
 * <p>Java class for hotButtonAssignment complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hotButtonAssignment">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="buttonId" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}hotButtonIdType"/>
 *         &lt;element name="macroId" type="{http://www.zalsalin.com/cp/ws/smi/v1/schemas/systemmanagement}macroIdType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hotButtonAssignment", propOrder = {
    "buttonId",
    "macroId"
})
public class HotButtonAssignment {

    // Both ids are BigInteger, with no range or null check in this class. Because fields are bound
    // directly, buttonId is written before macroId as propOrder lists.
    @XmlElement(required = true)
    protected BigInteger buttonId;
    // This field is null when the macroId element is absent, and the setter also accepts null.
    @XmlElement(required = true)
    protected BigInteger macroId;

    /**
     * 				The physical hot button as known by the target unit (not the logical Button ID).
     * 			
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getButtonId() {
        return buttonId;
    }

    /**
     * Sets the value of the buttonId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setButtonId(BigInteger value) {
        this.buttonId = value;
    }

    /**
     * 				The macro ID as known by the target unit (not the logical Macro ID).
     * 			
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMacroId() {
        return macroId;
    }

    /**
     * Sets the value of the macroId property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMacroId(BigInteger value) {
        this.macroId = value;
    }

}
