/*
 * Replacement for the JAXB class com.compeso.tms._2012_04_12.PerformanceInfo generated from the Compeso TMS schema: one performance: its auditorium, start, film and release.
 * Its properties read as JAXBElement, as in the generated class.
 */
package com.compeso.tms._2012_04_12;

import com.compeso.tms._2011_08_09.AuditoriumInfo;
import com.compeso.tms._2011_08_09.FilmReleaseInfo;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * Keeps four plain fields and wraps each in a new JAXBElement per get, so an unset field gives a
 * non-null element with null value, where XJC output returns its stored element or null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerformanceInfo")
public class PerformanceInfo {

    @XmlElement(name = "AuditoriumInfo", nillable = true)
    protected AuditoriumInfo auditoriumInfo;

    @XmlElement(name = "Start", nillable = true)
    protected XMLGregorianCalendar start;

    @XmlElement(name = "FilmInfo", nillable = true)
    protected FilmInfo filmInfo;

    @XmlElement(name = "FilmReleaseInfo", nillable = true)
    protected FilmReleaseInfo filmReleaseInfo;

    public PerformanceInfo() {
    }

    public PerformanceInfo(AuditoriumInfo auditoriumInfo, XMLGregorianCalendar start, FilmInfo filmInfo, FilmReleaseInfo filmReleaseInfo) {
        this.auditoriumInfo = auditoriumInfo;
        this.start = start;
        this.filmInfo = filmInfo;
        this.filmReleaseInfo = filmReleaseInfo;
    }

    public JAXBElement<AuditoriumInfo> getAuditoriumInfo() {
        return new JAXBElement<AuditoriumInfo>(new QName("http://www.compeso.com/tms/2012-04-12", "AuditoriumInfo"), AuditoriumInfo.class, auditoriumInfo);
    }

    public JAXBElement<XMLGregorianCalendar> getStart() {
        return new JAXBElement<XMLGregorianCalendar>(new QName("http://www.compeso.com/tms/2012-04-12", "Start"), XMLGregorianCalendar.class, start);
    }

    public JAXBElement<FilmInfo> getFilmInfo() {
        return new JAXBElement<FilmInfo>(new QName("http://www.compeso.com/tms/2012-04-12", "FilmInfo"), FilmInfo.class, filmInfo);
    }

    public JAXBElement<FilmReleaseInfo> getFilmReleaseInfo() {
        return new JAXBElement<FilmReleaseInfo>(new QName("http://www.compeso.com/tms/2012-04-12", "FilmReleaseInfo"), FilmReleaseInfo.class, filmReleaseInfo);
    }
}
