package com.solvelia.webservice.ugc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Classe Java pour show complex type.
 *
 * <p>
 * Le fragment de schéma suivant indique le contenu attendu figurant dans cette
 * classe.
 *
 * <pre>
 * &lt;complexType name="show">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="auditoriumCapacity" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="auditoriumNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="filmDepth" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmTitle" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="filmVersion" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="showEnd" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="showStart" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="spectatorsNumber" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="showType" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show", propOrder = {
    "auditoriumCapacity",
    "auditoriumNumber",
    "filmDepth",
    "filmId",
    "filmTitle",
    "filmVersion",
    "showEnd",
    "showStart",
    "spectatorsNumber",
    "showType"
})
public class Show {

    // The three int fields are primitives, and their elements are required by the schema, so they
    // are always written. An absent element unmarshals as 0, which cannot be told apart from a
    // real zero.
    protected int auditoriumCapacity;
    // This is an int here, but the request sends auditoriumNumber as a String.
    protected int auditoriumNumber;
    // String and dateTime fields are optional. A null field means the element is omitted, and a
    // missing element unmarshals as null.
    protected String filmDepth;
    protected String filmId;
    protected String filmTitle;
    protected String filmVersion;
    // showEnd comes before showStart in propOrder, matching the schema sequence. Reordering
    // propOrder changes the element order on the wire.
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showEnd;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showStart;
    // This sits between showStart and showType to follow the schema sequence. No check ties it to
    // auditoriumCapacity.
    protected int spectatorsNumber;
    // showType must stay last in propOrder to match the schema sequence.
    protected String showType;

    /**
     * Obtient la valeur de la propriété auditoriumCapacity.
     *
     */
    public int getAuditoriumCapacity() {
        return auditoriumCapacity;
    }

    /**
     * Définit la valeur de la propriété auditoriumCapacity.
     *
     */
    public void setAuditoriumCapacity(int value) {
        // No range check is made; negative or oversized values are stored as given.
        this.auditoriumCapacity = value;
    }

    /**
     * Obtient la valeur de la propriété auditoriumNumber.
     *
     */
    public int getAuditoriumNumber() {
        return auditoriumNumber;
    }

    /**
     * Définit la valeur de la propriété auditoriumNumber.
     *
     */
    public void setAuditoriumNumber(int value) {
        this.auditoriumNumber = value;
    }

    /**
     * Obtient la valeur de la propriété filmDepth.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFilmDepth() {
        return filmDepth;
    }

    /**
     * Définit la valeur de la propriété filmDepth.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFilmDepth(String value) {
        this.filmDepth = value;
    }

    /**
     * Obtient la valeur de la propriété filmId.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFilmId() {
        return filmId;
    }

    /**
     * Définit la valeur de la propriété filmId.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFilmId(String value) {
        this.filmId = value;
    }

    /**
     * Obtient la valeur de la propriété filmTitle.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFilmTitle() {
        return filmTitle;
    }

    /**
     * Définit la valeur de la propriété filmTitle.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFilmTitle(String value) {
        this.filmTitle = value;
    }

    /**
     * Obtient la valeur de la propriété filmVersion.
     *
     * @return possible object is {@link String }
     *
     */
    public String getFilmVersion() {
        return filmVersion;
    }

    /**
     * Définit la valeur de la propriété filmVersion.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setFilmVersion(String value) {
        this.filmVersion = value;
    }

    /**
     * Obtient la valeur de la propriété showEnd.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getShowEnd() {
        return showEnd;
    }

    /**
     * Définit la valeur de la propriété showEnd.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setShowEnd(XMLGregorianCalendar value) {
        this.showEnd = value;
    }

    /**
     * Obtient la valeur de la propriété showStart.
     *
     * @return possible object is {@link XMLGregorianCalendar }
     *
     */
    public XMLGregorianCalendar getShowStart() {
        return showStart;
    }

    /**
     * Définit la valeur de la propriété showStart.
     *
     * @param value allowed object is {@link XMLGregorianCalendar }
     *
     */
    public void setShowStart(XMLGregorianCalendar value) {
        this.showStart = value;
    }

    /**
     * Obtient la valeur de la propriété spectatorsNumber.
     *
     */
    public int getSpectatorsNumber() {
        return spectatorsNumber;
    }

    /**
     * Définit la valeur de la propriété spectatorsNumber.
     *
     */
    public void setSpectatorsNumber(int value) {
        this.spectatorsNumber = value;
    }

    /**
     * Obtient la valeur de la propriété showType.
     *
     * @return possible object is {@link String }
     *
     */
    public String getShowType() {
        return showType;
    }

    /**
     * Définit la valeur de la propriété showType.
     *
     * @param showType allowed object is {@link String }
     *
     */
    public void setShowType(String showType) {
        // The parameter shadows the field, so "this." is required here; without it the assignment
        // would be a no-op.
        this.showType = showType;
    }

}
