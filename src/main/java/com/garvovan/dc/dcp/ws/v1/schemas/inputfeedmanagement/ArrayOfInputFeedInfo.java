package com.garvovan.dc.dcp.ws.v1.schemas.inputfeedmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ArrayOfInputFeedInfo complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="ArrayOfInputFeedInfo"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="inputFeed" type="InputFeedInfo" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfInputFeedInfo", propOrder = {
    "inputFeed"
})
public class ArrayOfInputFeedInfo {

    // Holds the repeated "inputFeed" entries in document order. JAXB sets this field directly, so
    // it is null until unmarshalling meets an entry or getInputFeed runs.
    protected List<InputFeedInfo> inputFeed;

    /**
     * Gets the value of the inputFeed property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inputFeed property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInputFeed().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InputFeedInfo }
     * 
     * 
     */
    public List<InputFeedInfo> getInputFeed() {
        // Callers need no null check. Zero feeds read as an empty list and marshal as no inputFeed
        // elements, which the schema allows through minOccurs 0.
        if (inputFeed == null) {
            inputFeed = new ArrayList<InputFeedInfo>();
        }
        return this.inputFeed;
    }

}
