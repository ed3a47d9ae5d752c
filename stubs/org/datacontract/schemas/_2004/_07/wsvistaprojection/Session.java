/*
 * Replaces the JAXB class Session of the Vista projection data contract: one session of a screen
 * (film, start and end as yyyyMMddHHmmss strings, seat counts).
 */
package org.datacontract.schemas._2004._07.wsvistaprojection;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Session", namespace = Schedule.NS)
public class Session {

    @XmlElement(name = "FilmId", namespace = Schedule.NS, nillable = true)
    protected String filmId;
    @XmlElement(name = "FilmName", namespace = Schedule.NS, nillable = true)
    protected String filmName;
    @XmlElement(name = "SessionAttributes", namespace = Schedule.NS, nillable = true)
    protected String sessionAttributes;
    @XmlElement(name = "SessionCompleteString", namespace = Schedule.NS, nillable = true)
    protected String sessionCompleteString;
    @XmlElement(name = "SessionStartString", namespace = Schedule.NS, nillable = true)
    protected String sessionStartString;
    @XmlElement(name = "TotalHeldSeats", namespace = Schedule.NS)
    protected int totalHeldSeats;
    @XmlElement(name = "TotalHouseSeats", namespace = Schedule.NS)
    protected int totalHouseSeats;
    @XmlElement(name = "TotalSeatsAvailable", namespace = Schedule.NS)
    protected int totalSeatsAvailable;
    @XmlElement(name = "TotalSeatsSold", namespace = Schedule.NS)
    protected int totalSeatsSold;

    /**
     * Each string getter gets a fresh wrapper from here. A nil field and an absent one therefore
     * look alike, and setValue on the wrapper leaves the session unchanged. The JAXB-generated
     * class instead returns its stored JAXBElement, which is null when the element is absent, and
     * its setters take a JAXBElement rather than a plain String.
     */
    private static JAXBElement<String> text(String name, String value) {
        return new JAXBElement<String>(new QName(Schedule.NS, name), String.class, value);
    }

    public JAXBElement<String> getFilmId() {
        return text("FilmId", filmId);
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public JAXBElement<String> getFilmName() {
        return text("FilmName", filmName);
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public JAXBElement<String> getSessionAttributes() {
        return text("SessionAttributes", sessionAttributes);
    }

    public void setSessionAttributes(String sessionAttributes) {
        this.sessionAttributes = sessionAttributes;
    }

    public JAXBElement<String> getSessionCompleteString() {
        return text("SessionCompleteString", sessionCompleteString);
    }

    public void setSessionCompleteString(String sessionCompleteString) {
        this.sessionCompleteString = sessionCompleteString;
    }

    public JAXBElement<String> getSessionStartString() {
        return text("SessionStartString", sessionStartString);
    }

    public void setSessionStartString(String sessionStartString) {
        this.sessionStartString = sessionStartString;
    }

    public int getTotalHeldSeats() {
        return totalHeldSeats;
    }

    public void setTotalHeldSeats(int totalHeldSeats) {
        this.totalHeldSeats = totalHeldSeats;
    }

    public int getTotalHouseSeats() {
        return totalHouseSeats;
    }

    public void setTotalHouseSeats(int totalHouseSeats) {
        this.totalHouseSeats = totalHouseSeats;
    }

    public int getTotalSeatsAvailable() {
        return totalSeatsAvailable;
    }

    public void setTotalSeatsAvailable(int totalSeatsAvailable) {
        this.totalSeatsAvailable = totalSeatsAvailable;
    }

    public int getTotalSeatsSold() {
        return totalSeatsSold;
    }

    public void setTotalSeatsSold(int totalSeatsSold) {
        this.totalSeatsSold = totalSeatsSold;
    }
}
