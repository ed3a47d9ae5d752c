package com.garvovan.dc.dcp.ws.v1.schemas.cplmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ArrayOfMarkers complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ArrayOfMarkers">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="marker" type="Marker" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfMarkers", propOrder = { "marker" })
public class ArrayOfMarkers {

    // Stays null when no marker element was read and the getter was never called. FIELD access
    // lets JAXB set it without going through getMarker.
    protected List<Marker> marker;

    /**
     * Gets the value of the marker property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the marker property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getMarker().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Marker }
     *
     *
     */
    public List<Marker> getMarker() {
        // Lazy creation guarantees a non-null result. An absent sequence and an empty sequence
        // cannot be told apart from here.
        if (marker == null) {
            marker = new ArrayList<Marker>();
        }
        // Callers get the live list, so their changes are marshalled.
        return this.marker;
    }

}
