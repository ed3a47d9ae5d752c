package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfPatElement complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfPatElement"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pat" type="PatElement" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPatElement", propOrder = {
    "pat"
})
public class ArrayOfPatElement {

    // Wrapper for the repeated "pat" entries in document order. The field stays null until the
    // first entry is unmarshalled or getPat is called.
    protected List<PatElement> pat;

    /**
     * Gets the value of the pat property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pat property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPat().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PatElement }
     * 
     * 
     */
    public List<PatElement> getPat() {
        // Every call returns the same live list, created once. An empty list is valid output
        // because the schema allows zero pat elements.
        if (pat == null) {
            pat = new ArrayList<PatElement>();
        }
        return this.pat;
    }

}
