package com.garvovan.dc.dcp.ws.v1.schemas.splmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfSplId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfSplId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="splId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSplId", propOrder = {
    "splId"
})
public class ArrayOfSplId {

    // Entries are held as plain Java strings. The anyURI mapping only sets the XML schema type, so
    // the setter side of this list applies no URI format check of its own.
    @XmlSchemaType(name = "anyURI")
    protected List<String> splId;

    /**
     * Gets the value of the splId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the splId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSplId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getSplId() {
        // The list is created on first access. A fresh object and a document with no splId
        // elements both give an empty list here, never null, because the schema allows zero
        // occurrences.
        if (splId == null) {
            splId = new ArrayList<String>();
        }
        // The same instance is returned on every call after the first.
        return this.splId;
    }

}
