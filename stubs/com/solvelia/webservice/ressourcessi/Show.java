/*
 * Replaces the JAXB class Show generated from the Ressources SI ticketing web service (namespace http://ressourcessi.webservice.solvelia.com/): one show with its film. Read by KdmMailChecker.getPerformances, written by its stand-in.
 */
package com.solvelia.webservice.ressourcessi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds one show of the Ressources SI schedule (start and end times, film fields, spectator count
 * and auditorium capacity) as plain fields, which JAXB binds directly because access is FIELD, in
 * the propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "show", propOrder = { "showStart", "showEnd", "filmId", "filmTitle", "filmDepth", "filmVersion", "spectatorsNumber", "auditoriumCapacity" })
public class Show {

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showStart;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showEnd;
    protected String filmId;
    protected String filmTitle;
    protected String filmDepth;
    protected String filmVersion;
    protected int spectatorsNumber;
    protected int auditoriumCapacity;

    public XMLGregorianCalendar getShowStart() {
        return showStart;
    }

    public void setShowStart(XMLGregorianCalendar showStart) {
        this.showStart = showStart;
    }

    public XMLGregorianCalendar getShowEnd() {
        return showEnd;
    }

    public void setShowEnd(XMLGregorianCalendar showEnd) {
        this.showEnd = showEnd;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public void setFilmTitle(String filmTitle) {
        this.filmTitle = filmTitle;
    }

    public String getFilmDepth() {
        return filmDepth;
    }

    public void setFilmDepth(String filmDepth) {
        this.filmDepth = filmDepth;
    }

    public String getFilmVersion() {
        return filmVersion;
    }

    public void setFilmVersion(String filmVersion) {
        this.filmVersion = filmVersion;
    }

    public int getSpectatorsNumber() {
        return spectatorsNumber;
    }

    public void setSpectatorsNumber(int spectatorsNumber) {
        this.spectatorsNumber = spectatorsNumber;
    }

    public int getAuditoriumCapacity() {
        return auditoriumCapacity;
    }

    public void setAuditoriumCapacity(int auditoriumCapacity) {
        this.auditoriumCapacity = auditoriumCapacity;
    }
}
