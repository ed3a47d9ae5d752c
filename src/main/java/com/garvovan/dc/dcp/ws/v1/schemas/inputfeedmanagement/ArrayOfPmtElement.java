package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfPmtElement complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfPmtElement"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pmt" type="PmtElement" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPmtElement", propOrder = {
    "pmt"
})
public class ArrayOfPmtElement {

    // Wrapper for the repeated "pmt" entries, held by PatElement as pmtList. It stays null until
    // unmarshalling adds an entry or getPmt runs.
    protected List<PmtElement> pmt;

    /**
     * Gets the value of the pmt property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pmt property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPmt().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PmtElement }
     * 
     * 
     */
    public List<PmtElement> getPmt() {
        // Lazy creation means getPmt never returns null. Items added to the returned list are what
        // gets marshalled, in list order.
        if (pmt == null) {
            pmt = new ArrayList<PmtElement>();
        }
        return this.pmt;
    }

}
