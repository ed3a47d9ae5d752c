package com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ArrayOfThumbprint complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfThumbprint">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="thumbprint" type="{http://www.w3.org/2001/XMLSchema}base64Binary" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfThumbprint", propOrder = {
    "thumbprint"
})
public class ArrayOfThumbprint {

    // Each byte[] is written as xs:base64Binary. Arrays are stored by reference, so changing an
    // array after adding it changes what is later marshalled.
    protected List<byte[]> thumbprint;

    /**
     * Gets the value of the thumbprint property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the thumbprint property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getThumbprint().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * byte[]
     * 
     * 
     */
    public List<byte[]> getThumbprint() {
        // The list is created on first read, so callers never get null. contains, indexOf and
        // remove compare arrays by identity, so an array with equal bytes does not match.
        if (thumbprint == null) {
            thumbprint = new ArrayList<byte[]>();
        }
        return this.thumbprint;
    }

}
