package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfKdmId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfKdmId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kdmId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfKdmId", propOrder = {
    "kdmId"
})
public class ArrayOfKdmId {

    // Mapped as xs:anyURI but held as a plain String, and nothing in this class checks URI syntax.
    // With field access JAXB reads and fills this field directly, so it stays null until
    // unmarshalling meets a kdmId element or the getter runs.
    @XmlSchemaType(name = "anyURI")
    protected List<String> kdmId;

    /**
     * Gets the value of the kdmId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the kdmId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getKdmId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getKdmId() {
        // Creating the list on first read lets callers add ids without a setter. A null field and
        // an empty list both marshal to no kdmId elements.
        if (kdmId == null) {
            kdmId = new ArrayList<String>();
        }
        return this.kdmId;
    }

}
