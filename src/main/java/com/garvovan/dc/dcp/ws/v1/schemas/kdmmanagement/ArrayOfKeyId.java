package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfKeyId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfKeyId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="keyId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfKeyId", propOrder = {
    "keyId"
})
public class ArrayOfKeyId {

    // Mapped as xs:anyURI but held as a plain String, and no URI syntax check happens here. JAXB
    // fills this field directly, so it stays null until a keyId element is read or the getter
    // runs.
    @XmlSchemaType(name = "anyURI")
    protected List<String> keyId;

    /**
     * Gets the value of the keyId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the keyId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKeyId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getKeyId() {
        // Creating the list on first read lets callers add ids without a setter. A null field and
        // an empty list both marshal to no keyId elements.
        if (keyId == null) {
            keyId = new ArrayList<String>();
        }
        return this.keyId;
    }

}
