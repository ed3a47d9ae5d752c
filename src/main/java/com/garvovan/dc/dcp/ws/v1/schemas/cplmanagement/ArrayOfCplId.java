package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfCplId complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfCplId">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="cplId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfCplId", propOrder = { "cplId" })
public class ArrayOfCplId {

    // Each entry is written as an xs:anyURI element. The Java list holds plain Strings and accepts
    // any text, duplicates or null.
    @XmlSchemaType(name = "anyURI")
    protected List<String> cplId;

    /**
     * Gets the value of the cplId property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the cplId property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getCplId().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getCplId() {
        // An absent cplId sequence leaves this null. The getter turns that into an empty list, so
        // null never reaches callers.
        if (cplId == null) {
            cplId = new ArrayList<String>();
        }
        // Returns the live list rather than a copy, so changes made through it go straight into
        // this object.
        return this.cplId;
    }

}
