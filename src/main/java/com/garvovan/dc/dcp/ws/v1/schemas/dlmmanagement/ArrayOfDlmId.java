package com.garvovan.dc.dcp.ws.v1.schemas.dlmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfDlmId complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfDlmId"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="dlmId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfDlmId", propOrder = {
    "dlmId"
})
public class ArrayOfDlmId {

    // anyURI maps to String, so entries are not parsed or checked as URIs when added.
    // XmlSchemaType only fixes the schema type given for each dlmId element.
    @XmlSchemaType(name = "anyURI")
    protected List<String> dlmId;

    /**
     * Gets the value of the dlmId property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dlmId property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getDlmId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getDlmId() {
        // Never returns null. An absent or empty dlmId sequence gives an empty list, and changes
        // to the returned list are changes to this object.
        if (dlmId == null) {
            dlmId = new ArrayList<String>();
        }
        return this.dlmId;
    }

}
