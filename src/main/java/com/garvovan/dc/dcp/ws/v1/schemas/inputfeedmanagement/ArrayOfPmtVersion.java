package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfPmtVersion complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfPmtVersion"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="pmtVersion" type="PmtVersion" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfPmtVersion", propOrder = {
    "pmtVersion"
})
public class ArrayOfPmtVersion {

    // Wrapper for the repeated "pmtVersion" entries in document order. JAXB fills the field
    // directly, so it is null until an entry arrives or the getter runs.
    protected List<PmtVersion> pmtVersion;

    /**
     * Gets the value of the pmtVersion property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pmtVersion property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPmtVersion().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PmtVersion }
     * 
     * 
     */
    public List<PmtVersion> getPmtVersion() {
        // The list is created once and then shared. An absent sequence reads as empty, and an
        // empty list writes no pmtVersion elements.
        if (pmtVersion == null) {
            pmtVersion = new ArrayList<PmtVersion>();
        }
        return this.pmtVersion;
    }

}
