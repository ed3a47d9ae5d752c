/*
 * Replacement for the JAXB class com.compeso.tms._2012_04_12.FilmInfo generated from the Compeso TMS schema: a film: its identifier, title and duration in minutes.
 * Its properties read as JAXBElement, as in the generated class.
 */
package com.compeso.tms._2012_04_12;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilmInfo")
public class FilmInfo {

    @XmlElement(name = "Oid", nillable = true)
    protected String oid;

    @XmlElement(name = "Title", nillable = true)
    protected String title;

    @XmlElement(name = "DurationInMins", nillable = true)
    protected Integer durationInMins;

    public FilmInfo() {
    }

    public FilmInfo(String oid, String title, Integer durationInMins) {
        this.oid = oid;
        this.title = title;
        this.durationInMins = durationInMins;
    }

    public JAXBElement<String> getOid() {
        return new JAXBElement<String>(new QName("http://www.compeso.com/tms/2012-04-12", "Oid"), String.class, oid);
    }

    public JAXBElement<String> getTitle() {
        return new JAXBElement<String>(new QName("http://www.compeso.com/tms/2012-04-12", "Title"), String.class, title);
    }

    public JAXBElement<Integer> getDurationInMins() {
        return new JAXBElement<Integer>(new QName("http://www.compeso.com/tms/2012-04-12", "DurationInMins"), Integer.class, durationInMins);
    }
}
