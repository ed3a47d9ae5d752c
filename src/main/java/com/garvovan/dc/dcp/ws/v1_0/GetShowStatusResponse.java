package com.garvovan.dc.dcp.ws.v1_0;

import com.garvovan.dc.dcp.ws.v1.schemas.showcontrol.ShowStatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="showStatus" type="ShowStatus"/>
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
    "showStatus"
})
@XmlRootElement(name = "GetShowStatusResponse")
public class GetShowStatusResponse {

    // Mandatory in the schema. JAXB binds this field directly and writes nothing for a null, which
    // produces a response the schema rejects.
    @XmlElement(required = true)
    protected ShowStatus showStatus;

    /**
     * Gets the value of the showStatus property.
     * 
     * @return
     *     possible object is
     *     {@link ShowStatus }
     *     
     */
    public ShowStatus getShowStatus() {
        // Returns the held instance, not a copy, so changes made through it alter this response.
        return showStatus;
    }

    /**
     * Sets the value of the showStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link ShowStatus }
     *     
     */
    public void setShowStatus(ShowStatus value) {
        this.showStatus = value;
    }

}
