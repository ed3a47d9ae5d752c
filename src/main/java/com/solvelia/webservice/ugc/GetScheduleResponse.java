package com.solvelia.webservice.ugc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Classe Java pour getScheduleResponse complex type.
 *
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 *
 * <pre>
 * &lt;complexType name="getScheduleResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="getSchedule" type="{http://ugc.webservice.solvelia.com/}show" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getScheduleResponse", propOrder = {
    "getSchedule"
})
public class GetScheduleResponse {

    // This field is named after the response element "getSchedule", which is the same local name
    // as the request wrapper. It may stay null after unmarshalling a response with no shows.
    protected List<Show> getSchedule;

    /**
     * Gets the value of the getSchedule property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the getSchedule property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGetSchedule().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Show }
     *
     *
     */
    public List<Show> getGetSchedule() {
        // The list is created lazily, so callers get an empty list, never null, when the response
        // held no shows. The returned list is live: adding to it changes what is marshalled.
        if (getSchedule == null) {
            getSchedule = new ArrayList<Show>();
        }
        return this.getSchedule;
    }

}
