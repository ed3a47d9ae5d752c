/*
 * Replaces the JAXB class Performance generated from the Eugenetek ticketing web service TicketingV2Service (namespace http://eugenetek.com/): one show with its film, status and tariffs.
 */
package com.eugenetek;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds one show as plain bean properties; tariffs has no setter, so callers fill the list from
 * getTariffs, which here exists from construction rather than being created on first get as in XJC
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "performance", propOrder = { "showStart", "showEnd", "filmIdCaisse", "filmTitle", "filmDepth", "filmVersion", "spectatorsNumber", "accessForbidden", "statusCode", "tariffs" })
public class Performance {

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showStart;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar showEnd;
    protected String filmIdCaisse;
    protected String filmTitle;
    protected String filmDepth;
    protected String filmVersion;
    protected int spectatorsNumber;
    protected boolean accessForbidden;
    protected String statusCode;
    protected List<Tariff> tariffs = new ArrayList<Tariff>();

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

    public String getFilmIdCaisse() {
        return filmIdCaisse;
    }

    public void setFilmIdCaisse(String filmIdCaisse) {
        this.filmIdCaisse = filmIdCaisse;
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

    public boolean isAccessForbidden() {
        return accessForbidden;
    }

    public void setAccessForbidden(boolean accessForbidden) {
        this.accessForbidden = accessForbidden;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }
}
